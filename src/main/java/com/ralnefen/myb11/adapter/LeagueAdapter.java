/*
 * Lists leagues, with each row showing a network-loaded icon, the league name and a badge for new
 * leagues. Rows are inflated once and then recycled through a ViewHolder in the view tag. Every
 * bind resets the image URL, text, badge visibility and click handler, so nothing from a recycled
 * row's former league remains. A tap reports only the league's id and name to the
 * OnShirtsGroupClickListener, if one is set.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.League;
import com.ralnefen.myb11.ui.FadeInNetworkImageView;

import java.util.List;

public class LeagueAdapter extends BaseAdapter {
	Context mContext;

	LayoutInflater mInflater;

	OnShirtsGroupClickListener shirtsGroupListener;

	List<League> leagueList;

	ImageLoader imageLoader;

	public LeagueAdapter(Context c, List<League> sl) {
		mContext = c;
		leagueList = sl;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = AppController.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return leagueList.size();
	}

	@Override
	public League getItem(int position) {
		return leagueList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View v = convertView;
		final League league = getItem(position);
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();
			v = mInflater.inflate(R.layout.row_league, null);

			vh.imvLeague = (FadeInNetworkImageView) v
					.findViewById(R.id.imv_league);

			vh.txvLeague = (TextView) v.findViewById(R.id.txv_league);

			vh.imvNew = (ImageView) v.findViewById(R.id.imv_new);
			v.setTag(vh);

		} else {

			vh = (ViewHolder) v.getTag();
		}

		// The icon path is joined straight onto the fixed host prefix, so getIconUrl must supply
		// any leading slash.
		String url = "http://cdn.example" + league.getIconUrl();
		vh.imvLeague.setImageUrl(url, imageLoader);
		vh.txvLeague.setText(league.getLeagueName());
		// Only an isNew of exactly 1 shows the badge; 0 or any other value hides it.
		if (league.getIsNew() == 1) {
			vh.imvNew.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the badge from layout entirely, and this branch is needed because a
			// recycled row may still show the badge of its previous league.
			vh.imvNew.setVisibility(View.GONE);
		}

		// These are copied into finals so the anonymous listener captures this bind's values;
		// rebinding the row installs a new listener with the new values.
		final int league_id = league.getLeagueId();
		final String league_nm = league.getLeagueName();

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (shirtsGroupListener != null) {
					shirtsGroupListener.onClick(league_id, league_nm);
				}
			}

		});

		return v;
	}

	public void setOnShirtsGroupClickListener(OnShirtsGroupClickListener param) {

		this.shirtsGroupListener = param;

	}

	public interface OnShirtsGroupClickListener {
		void onClick(int league_id, String league_nm);
	}

	class ViewHolder {
		TextView txvLeague;
		FadeInNetworkImageView imvLeague;
		ImageView imvNew;

	}
}
