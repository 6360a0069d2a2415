/*
 * Shows a list of stadium pictures, one network image per row, loaded through the app-wide Volley
 * ImageLoader. Each bind builds a full URL from a fixed host plus the stadium's picture path and
 * hands it to the row's fading network image view.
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
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.ui.FadeInNetworkImageView;

import java.util.List;

public class StadiumDetailAdapter extends BaseAdapter {

	List<Stadium2> stadiumList;
	ImageLoader imageLoader;
	Context mContext;
	LayoutInflater mInflater;

	public StadiumDetailAdapter(Context context, List<Stadium2> stadiumList) {
		mContext = context;
		this.stadiumList = stadiumList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader comes from AppController, so every row and every adapter instance shares its
		// request queue and cache.
		imageLoader = AppController.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return stadiumList.size();
	}

	@Override
	public Stadium2 getItem(int position) {
		return stadiumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Stadium2 stadium = stadiumList.get(position);
		View v = convertView;
		ViewHolder vh;
		// Recycled rows reuse their holder, and only the image URL is rebound.
		if (v == null) {
			v = mInflater.inflate(R.layout.row_stadium_detail, null);
			vh = new ViewHolder();
			vh.imvStadiumDetail = (FadeInNetworkImageView) v.findViewById(R.id.imv_stadium_detail);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}

		// The picture path is appended directly after the host with no separator, so it must
		// supply its own leading slash.
		String url = "http://cdn.sample-cdn.example" + stadium.getPicUrl();
		vh.imvStadiumDetail.setImageUrl(url, imageLoader);

		return v;
	}

	public class ViewHolder {
		FadeInNetworkImageView imvStadiumDetail;
	}
}
