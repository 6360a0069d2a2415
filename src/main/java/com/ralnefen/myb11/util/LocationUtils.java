/*
 * Keeps one process-wide listener on the GPS and network providers and caches the latest fix for
 * callers. activeLocation starts updates at once and drops any pending shutdown, while
 * desactiveLocation stops them only after two seconds, so a quick reactivation keeps the same
 * subscription. The instance lock guards the shared timer, pending task and active flag.
 */
package com.ralnefen.myb11.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationUtils implements
		LocationListener {

	private static LocationUtils instance;
	private LocationManager locationManager;
	private Location lastLocation = null;
	private boolean active;
	private Timer timer = new Timer();
	private TimerTask disableTask;

	private LocationUtils(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Only the first Context passed supplies the LocationManager; later calls reuse that instance.
	 */
	private static synchronized LocationUtils getInstance(Context context) {
		if (instance == null)
			instance = new LocationUtils(context);
		return instance;
	}

	public static void activeLocation(Context context) {
		getInstance(context).activeLocation();
	}

	private synchronized void activeLocation() {
		timer.cancel();
		// Clearing the pending task makes a shutdown that is already running return without
		// stopping updates.
		disableTask = null;
		if (!active) {
			addListener(this);
			active = true;
		}
	}

	public static void desactiveLocation(Context context) {
		getInstance(context).desactiveLocation();
	}

	private synchronized void desactiveLocation() {
		if (active) {
			// A pending shutdown is replaced, not left to run beside the new one.
			timer.cancel();
			timer = new Timer();
			disableTask = new DisableTask();
			// Stops updates 2000 ms later, unless activeLocation is called first.
			timer.schedule(disableTask, 2 * 1000);
		}
	}

	/**
	 * Returns null before the first fix arrives and again after a shutdown.
	 */
	public static Location getLocation(Context context) {
		return getInstance(context).lastLocation;
	}

	/**
	 * Outside listeners follow the same provider rules but are not covered by the active flag or
	 * by the delayed shutdown.
	 */
	public static void addListener(Context context, LocationListener listener) {
		getInstance(context).addListener(listener);
	}

	private void addListener(LocationListener listener) {
		List<String> providers = locationManager.getAllProviders();
		// A provider is subscribed only if it exists and is enabled right now; one enabled later
		// is missed until the listener is added again.
		if (providers.contains(LocationManager.GPS_PROVIDER)
				&& locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 3 * 1000, 0, listener);
		}
		if (providers.contains(LocationManager.NETWORK_PROVIDER)
				&& locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1 * 1000, 0, listener);
		}

	}

	public static void removeListener(Context context, LocationListener listener) {
		getInstance(context).removeListener(listener);
	}

	private void removeListener(LocationListener listener) {
		locationManager.removeUpdates(listener);
	}

	/**
	 * A network fix is ignored while the cached fix came from another provider and GPS is enabled.
	 * For example, with a cached GPS fix and GPS on, a network fix is dropped; any other fix
	 * replaces the cache.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// Location provider = network
		if (LocationManager.NETWORK_PROVIDER.equals(location.getProvider())) {
			// Already have a location
			if (lastLocation != null)
				// Previous location provider != network
				if (!LocationManager.NETWORK_PROVIDER.equals(lastLocation
						.getProvider()))
					// GPS available
					if (locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER))
						return;

			lastLocation = location;
			Log.d("GoToRennes", location.toString());
		} else {
			lastLocation = location;
			Log.d("GoToRennes", location.toString());
		}
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	private class DisableTask extends TimerTask {
		@Override
		public void run() {
			synchronized (LocationUtils.this) {
				// A task already running when activeLocation cancelled its timer leaves updates on.
				if (disableTask != this) return;
				removeListener(LocationUtils.this);
				active = false;
				// After this, getLocation returns null until a new fix arrives.
				lastLocation = null;
			}
		}
	}
}
