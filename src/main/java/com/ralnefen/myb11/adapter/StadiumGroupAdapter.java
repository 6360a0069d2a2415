/*
 * Lists stadium groups as rows, each with a network image, a name and a price label, and passes
 * the tapped group object to an OnStadiumGroupClickListener. Images load through the ImageLoader
 * obtained from AppController. The image URL is a fixed host followed by the group's relative
 * picture path. The price label is colored by its value: a green background with white text for
 * the localized "free" string or "-", and a yellow background with navy text for anything else.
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
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.ui.FadeInNetworkImageView;

import java.util.List;

public class StadiumGroupAdapter extends BaseAdapter{

	
	Context mContext;
	LayoutInflater mInflater;
	
	List<StadiumGroup2> stadiumGroupList;
	
	ImageLoader imageLoader;
	
	OnStadiumGroupClickListener stadiumGroupClickListener;
	
	public StadiumGroupAdapter(Context mContext, List<StadiumGroup2> stadiumGroupList){
		this.mContext = mContext;
		this.stadiumGroupList = stadiumGroupList;
		
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Fetched once per adapter and reused for every row's image request.
		imageLoader = AppController.getInstance().getImageLoader();
	}
	
	@Override
	public int getCount() {
		return stadiumGroupList.size();
	}

	@Override
	public StadiumGroup2 getItem(int i) {
		return stadiumGroupList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final StadiumGroup2 stadiumGroup = stadiumGroupList.get(i);
		
		ViewHolder vh; 
		
		if(view == null){
			view = mInflater.inflate(R.layout.row_stadium_group, null);
			vh = new ViewHolder();
			vh.imvStadiumGroup = (FadeInNetworkImageView) view.findViewById(R.id.imv_stadium_group);
			vh.txvStadiumGroupName = (TextView) view.findViewById(R.id.txv_stadium_group_name);
			vh.txvStadiumGroupPrice = (TextView) view.findViewById(R.id.txv_stadium_group_price);
			view.setTag(vh);
		}
		else{
			vh = (ViewHolder) view.getTag();
		}
		
		// getPicUrl is treated as a path appended directly to the fixed host string.
		String pic_url = "http://cdn.app.example" + stadiumGroup.getPicUrl();
		vh.imvStadiumGroup.setImageUrl(pic_url, imageLoader);
		
		vh.txvStadiumGroupName.setText(stadiumGroup.getStadiumGroupName());
		vh.txvStadiumGroupPrice.setText(stadiumGroup.getStadiumGroupPrice());
		
		// Both branches set the text color and the background, so a recycled row never keeps the
		// other case's colors. For example, a "free" row reused for a priced group turns back to
		// navy on yellow.
		if((stadiumGroup.getStadiumGroupPrice().equals(mContext.getResources().getString(R.string.free)))
				|| (stadiumGroup.getStadiumGroupPrice().equals("-"))){
			
			vh.txvStadiumGroupPrice.setTextColor(mContext.getResources().getColor(R.color.white));
			vh.txvStadiumGroupPrice.setBackgroundResource(R.color.green);
		}
		else{
			vh.txvStadiumGroupPrice.setTextColor(mContext.getResources().getColor(R.color.navy));
			vh.txvStadiumGroupPrice.setBackgroundResource(R.color.yellow);
		}
		
		if(stadiumGroup.getIsNew() == 1){
		}
		
		// Replaced on every bind so the captured stadiumGroup matches the row currently shown in
		// this view.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(stadiumGroupClickListener != null){
					stadiumGroupClickListener.onClick(stadiumGroup);
				}
			}
		});
		
		return view;
	}

	public interface OnStadiumGroupClickListener{
		public void onClick(StadiumGroup2 stadiumGroup);
	}
	
	public void setOnStadiumGroupClickListener(OnStadiumGroupClickListener listener){
		this.stadiumGroupClickListener = listener;
	}
	
	/**
	 * Caches the three child views found at inflation so rebinds avoid findViewById.
	 */
	public class ViewHolder{
		FadeInNetworkImageView imvStadiumGroup;
		TextView txvStadiumGroupName;
		TextView txvStadiumGroupPrice;
	}
}
