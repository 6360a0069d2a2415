/*
 * Shows a list of Shirts2 entries as rows, each with a network-loaded shirt image and the team
 * name. Each row's image URL is a fixed host prefix joined to the item's field URL and is handed
 * to the ImageLoader shared through AppController. Rows are recycled through a ViewHolder kept in
 * the view tag. A tap passes the whole Shirts2 item to the OnEventShirtsClickListener set through
 * setOnEventShirtsClickListener, if one is set.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.NewDatabaseHandler;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.ui.FadeInNetworkImageView;

import java.util.List;

public class EventTeamAdapter extends BaseAdapter {
	Context mContext;

	LayoutInflater mInflater;

	OnEventShirtsClickListener eventShirtsListener;

	List<Shirts2> shirtsList;

	ImageLoader imageLoader;

	NewDatabaseHandler new_db;

	public EventTeamAdapter(Context c, List<Shirts2> sl) {
		mContext = c;
		shirtsList = sl;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This is taken once from the application singleton, so every row uses the same loader and
		// its cache.
		imageLoader = AppController.getInstance().getImageLoader();
		new_db = AppController.getNewDb();
	}

	@Override
	public int getCount() {
		return shirtsList.size();
	}

	@Override
	public Shirts2 getItem(int position) {
		return shirtsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final Shirts2 shirts = this.getItem(position);
		ViewHolder vh;
		// Only a freshly inflated row looks up its child views; recycled rows reuse the holder
		// found in their tag.
		if (v == null) {
			v = mInflater.inflate(R.layout.row_event_team, null);

			vh = new ViewHolder();

			vh.imvShirts = (FadeInNetworkImageView) v.findViewById(R.id.imv_shirts);
			vh.txvName = (TextView)v.findViewById(R.id.txv_team_name);
			

			v.setTag(vh);

		} else {
			vh = (ViewHolder) v.getTag();
		}
		
		// Nothing is inserted between the prefix and getFieldUrl, so any slash before the path
		// must come from the field URL itself.
		String url = "http://cdn.example" + shirts.getFieldUrl();
		vh.imvShirts.setImageUrl(url, imageLoader);

		vh.txvName.setText(shirts.getTeamName());

		// The click handler is rebuilt on every bind, so a recycled row always reports its current
		// item.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after binding still gets taps; with
				// none set, taps are ignored.
				if (eventShirtsListener != null) {
					eventShirtsListener.onClick(shirts);
				}
			}

		});

		return v;
	}

	public void setOnEventShirtsClickListener(OnEventShirtsClickListener param) {

		this.eventShirtsListener = param;

	}

	public interface OnEventShirtsClickListener {
		void onClick(Shirts2 shirts);
	}

	public class ViewHolder {
		FadeInNetworkImageView imvShirts;
		TextView txvName;

	}
}
