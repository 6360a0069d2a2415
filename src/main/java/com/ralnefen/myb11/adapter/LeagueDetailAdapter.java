/*
 * Lists league details, each row having a network-loaded image, a name, and a price label whose
 * colors mark whether the entry counts as free. Every bind sets the image URL, name, price text,
 * price colors and the trailing "new" icon, resetting each in both branches so a recycled row
 * never keeps its former item's look. Rows are recycled through a ViewHolder stored as the view
 * tag. A tap hands the whole LeagueDetail to the listener set through
 * setOnLeagueDetailClickListener.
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
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.ui.FadeInNetworkImageView;

import java.util.List;

public class LeagueDetailAdapter extends BaseAdapter {
	private Context mContext;

	private LayoutInflater mInflater;

	OnLeagueDetailClickListener leagueDetailListener;

	private List<LeagueDetail> leagueDetailList;

	ImageLoader imageLoader;

	public LeagueDetailAdapter(Context c, List<LeagueDetail> sl) {
		mContext = c;
		leagueDetailList = sl;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = AppController.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return leagueDetailList.size();
	}

	@Override
	public LeagueDetail getItem(int position) {
		return leagueDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View v = convertView;
		final LeagueDetail leagueDetail = getItem(position);
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();

			v = mInflater.inflate(R.layout.row_league_detail, null);

			vh.txvLeagueDetailName = (TextView) v
					.findViewById(R.id.txv_league_detail_name);

			vh.imvLeagueDetail = (FadeInNetworkImageView) v
					.findViewById(R.id.imv_league_detail);

			vh.txvLeagueDetailPrice = (TextView) v
					.findViewById(R.id.txv_league_detail_price);

			v.setTag(vh);

		} else {

			vh = (ViewHolder) v.getTag();
		}

		// The field path is joined straight onto the fixed host prefix, with no separator added.
		String url = "http://cdn.example" + leagueDetail.getFieldUrl();
		vh.imvLeagueDetail.setImageUrl(url, imageLoader);
		vh.txvLeagueDetailName.setText(leagueDetail.getLeagueDetailName());
		vh.txvLeagueDetailPrice.setText(leagueDetail.getPrice());

		// A price equal to the localized free string or to the literal "-" gets white text on
		// green, and any other price text gets navy on yellow. getPrice must not be null here,
		// since equals is called on its result.
		if(leagueDetail.getPrice().equals(mContext.getResources().getString(R.string.free)) || leagueDetail.getPrice().equals("-")){
			// getColor resolves an actual color value for the text, while setBackgroundResource
			// takes the resource id directly.
			vh.txvLeagueDetailPrice.setTextColor(mContext.getResources().getColor(R.color.white));
			vh.txvLeagueDetailPrice.setBackgroundResource(R.color.green);
		}else{
			vh.txvLeagueDetailPrice.setTextColor(mContext.getResources().getColor(R.color.navy));
			vh.txvLeagueDetailPrice.setBackgroundResource(R.color.yellow);
		}
		
		if(leagueDetail.getIsNew() == 1){
			// The four arguments are left, top, right and bottom drawable ids, with 0 meaning
			// none, so the icon sits after the name.
			vh.txvLeagueDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new, 0);
		}else{
			// Clearing all four is needed because a recycled row may still carry the icon from an
			// earlier new item.
			vh.txvLeagueDetailName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leagueDetailListener.onClick(leagueDetail);
			}

		});

		return v;
	}

	public void setOnLeagueDetailClickListener(OnLeagueDetailClickListener param) {
		this.leagueDetailListener = param;
	}

	public interface OnLeagueDetailClickListener {
		void onClick(LeagueDetail leagueDetail);
	}

	class ViewHolder {
		
		TextView txvLeagueDetailName;
		FadeInNetworkImageView imvLeagueDetail;
		TextView txvLeagueDetailPrice;

	}
}
