/*
 * Tests the main screen's new-item banner and StoreActivity2's lists against the server that
 * AppFlow.server() starts, with replies arriving through the app's Volley request queue. openMain
 * gives a main screen with a stored team. idlePastWhatsNew moves the clock past the banner's delay
 * and waits for a finished request. openStore checks the intent the previous screen started,
 * follows it and waits for list rows. texts() then reads one TextView from every adapter row. The
 * expected names, prices and league detail id 33 are the values this server's replies lead to.
 */
package com.ralnefen.myb11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ralnefen.myb11.adapter.StoreDetailAdapter;
import com.ralnefen.myb11.model.Shirts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server stand-in as the app meets it: the what's-new banner of the main screen and the
 * store's lists (StoreActivity2).
 */
public class StoreTest extends AppTest {

    /** Starts the app with the server stand-in and a stored team, and returns the main screen. */
    private MainActivity openMain() {
        // The server is started before the main screen exists, so the requests made once it opens
        // are answered.
        AppFlow.server();
        return AppFlow.mainWithTeam("Seoul");
    }

    /** Runs the main screen past its 5000 ms what's-new delay and waits for Volley's reply. */
    private void idlePastWhatsNew() {
        // Holds the count so the anonymous listener can add to it and the wait below can read it.
        final AtomicInteger finished = new AtomicInteger();
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(
                new RequestQueue.RequestFinishedListener<Object>() {
                    public void onRequestFinished(Request<Object> request) {
                        finished.incrementAndGet();
                    }
                });
        // 5100 ms passes the 5000 ms delay with a 100 ms margin, so the request has been sent
        // before the wait starts.
        AppFlow.idle(5100);
        // Any finished request ends the wait; the first one after the delay is taken as the
        // what's-new reply.
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return finished.get() > 0;
            }
        });
        // A further 100 ms lets the UI work posted by the reply run before the assertions read
        // views.
        AppFlow.idle(100);
    }

    /** Opens the store that {@code from} started last and waits until its list shows rows. */
    private StoreActivity2 openStore(Activity from, String type) {
        // Uses peek rather than get, so the started intent is still there for AppFlow.follow(from)
        // to open.
        Intent i = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(StoreActivity2.class.getName(), i.getComponent().getClassName());
        assertEquals(type, i.getStringExtra("type"));
        StoreActivity2 store = (StoreActivity2) AppFlow.follow(from);
        // Rows appear only after the store has its data, so this blocks until the ListView has
        // child views.
        waitForRows(store);
        return store;
    }

    private void waitForRows(final StoreActivity2 store) {
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) store.findViewById(R.id.listView_store);
                return list.getChildCount() > 0;
            }
        });
    }

    private List<String> texts(StoreActivity2 store, int id) {
        ListView list = (ListView) store.findViewById(R.id.listView_store);
        List<String> texts = new ArrayList<String>();
        // Builds each row from the adapter with no recycled view instead of reading the ListView's
        // children. Rows outside the visible area are read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void newItemBannerShowsStoresTheIdAndOpensTheShirtsStore() {
        MainActivity main = openMain();
        View banner = main.findViewById(R.id.rel_new_item);
        // The banner is hidden until the delayed check has run.
        assertEquals(View.GONE, banner.getVisibility());

        idlePastWhatsNew();

        assertEquals(View.VISIBLE, banner.getVisibility());
        // Showing the banner also stores 33, the newest league detail id, as the last one seen.
        assertEquals(33, AppController.getDB().getLastLeagueDetailId());
        banner.performClick();
        // The tap must start the store with type SHIRTS.
        openStore(main, "SHIRTS");
    }

    @Test
    public void newItemBannerStaysHiddenWhenTheNewestIdIsKnown() {
        MainActivity main = openMain();
        // Marks 33 as seen beforehand, so the same reply must leave the banner hidden and the
        // stored id unchanged.
        AppController.getDB().setLastLeagueDetailId(33);

        idlePastWhatsNew();

        assertEquals(View.GONE, main.findViewById(R.id.rel_new_item).getVisibility());
        assertEquals(33, AppController.getDB().getLastLeagueDetailId());
    }

    @Test
    public void shirtsStoreListsLeaguesThenALeaguesDetailsWithPrices() {
        MainActivity main = openMain();
        main.findViewById(R.id.btn_nav_main_shirts).performClick();
        // The shirts button opens that drawer panel; its store icon then starts the store.
        main.findViewById(R.id.navView).findViewById(R.id.imv_nav_shirts_store).performClick();
        StoreActivity2 store = openStore(main, "SHIRTS");
        assertEquals("[Premier Division, Southern Liga, International Cups]", texts(store, R.id.txv_league).toString());

        ((ListView) store.findViewById(R.id.listView_store)).getChildAt(0).performClick();
        // Tapping a league swaps the list to that league's details. The wait ends once a
        // detail-name view exists among the rows.
        AppFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.findViewById(R.id.listView_store).findViewById(R.id.txv_league_detail_name) != null;
            }
        });

        assertEquals("[Premier Division 15-16, Premier Division 16-17]", texts(store, R.id.txv_league_detail_name).toString());
        // The first detail shows the free label and the second shows "-".
        assertEquals("[" + store.getString(R.string.free) + ", -]", texts(store, R.id.txv_league_detail_price).toString());
    }

    @Test
    public void stadiumStoreListsTheStadiumGroups() {
        MainActivity main = openMain();
        main.findViewById(R.id.btn_nav_main_stadium).performClick();
        // The stadium panel is the navView's second child. Its store icon shares the
        // imv_nav_shirts_store id with the shirts panel, so the lookup is scoped to that panel.
        View stadiumPanel = ((android.view.ViewGroup) main.findViewById(R.id.navView)).getChildAt(1);
        stadiumPanel.findViewById(R.id.imv_nav_shirts_store).performClick();
        StoreActivity2 store = openStore(main, "STADIUM");

        assertEquals("[Classic Grounds, Night Arenas, City Parks]", texts(store, R.id.txv_stadium_group_name).toString());
        assertEquals("[" + store.getString(R.string.free) + ", -, " + store.getString(R.string.free) + "]",
                texts(store, R.id.txv_stadium_group_price).toString());
    }

    /** A row of the store's detail list shows its own shirt. */
    @Test
    public void storeDetailRowShowsItsShirt() {
        // Builds one shirt and an adapter directly, with no activity and a null parent for
        // getView.
        Shirts shirts = new Shirts();
        shirts.setShirts(1, 0, -1, "color3");
        View row = new StoreDetailAdapter(RuntimeEnvironment.getApplication(), R.layout.row_nav_shirts,
                Arrays.asList(shirts)).getView(0, null, null);
        // A non-null drawable means the row loaded a picture for its own shirt.
        assertNotNull(((ImageView) row.findViewById(R.id.imv_shirts)).getDrawable());
    }
}
