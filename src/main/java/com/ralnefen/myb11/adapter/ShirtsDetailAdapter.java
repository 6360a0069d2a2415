/*
 * Shows a list of Shirts2 entries as image-only rows, each image loaded from the network through
 * the shared ImageLoader. Rows are recycled through a ViewHolder kept in the view tag, and only
 * the image URL and the click handler are rebound for each position. A tap passes the row's
 * Shirts2 to the OnEventShirtsClickListener when one is set. That listener type is declared in
 * this class and is a different type from the one with the same name in EventTeamAdapter.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.ui.FadeInNetworkImageView;

import java.util.List;

public class ShirtsDetailAdapter extends BaseAdapter {
	Context mContext;

	LayoutInflater mInflater;

	OnEventShirtsClickListener eventShirtsListener;

	List<Shirts2> shirtsList;

	ImageLoader imageLoader;

	public ShirtsDetailAdapter(Context c, List<Shirts2> sl) {
		mContext = c;
		shirtsList = sl;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader comes from the application singleton, so these rows share its cache with the
		// other adapters that use it.
		imageLoader = AppController.getInstance().getImageLoader();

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
		if (v == null) {
			// A row is inflated only when no recycled view is offered; otherwise its tagged holder
			// is reused.
			v = mInflater.inflate(R.layout.row_shirts_detail, null);

			vh = new ViewHolder();

			vh.imvShirts = (FadeInNetworkImageView) v
					.findViewById(R.id.imv_shirts);

			v.setTag(vh);

		} else {
			vh = (ViewHolder) v.getTag();
		}

		// The field path is joined straight onto the fixed host prefix, so getFieldUrl must carry
		// any leading slash.
		String url = "http://cdn.example" + shirts.getFieldUrl();
		vh.imvShirts.setImageUrl(url, imageLoader);

		// The handler is rebuilt on every bind, so a recycled row reports its current item.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at tap time; if none has been set, the tap is ignored.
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

	}
}
