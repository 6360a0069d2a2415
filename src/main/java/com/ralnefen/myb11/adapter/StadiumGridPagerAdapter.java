/*
 * Shows a grid of stadium images and reports taps by the stadium's client id. Each cell gets a
 * bitmap built by BitmapMaker from the stadium's group id and picture path. A tap goes to the
 * registered OnStadiumClickListener. The constructor keeps the caller's list by reference, and
 * setItem later clears and refills that same list in place. refresh refills the list and then
 * notifies observers so the grid redraws.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.util.BitmapMaker;

import java.util.List;

public class StadiumGridPagerAdapter extends BaseAdapter{

	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Stadium2> stadiumList;

	private DatabaseHandler db;
	
	OnStadiumClickListener stadiumClickListener; 
	
	public StadiumGridPagerAdapter(Context mContext, List<Stadium2> stadiumList){
		this.mContext = mContext;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.stadiumList = stadiumList;
		db = AppController.getDB();
	}
	
	public void refresh(List<Stadium2> stadiumList){
		setItem(stadiumList);
		notifyDataSetChanged();
	}
	
	/**
	 * Copies the new entries into the held list instead of swapping the reference. It does not
	 * notify observers, so refresh is the call that also redraws.
	 */
	public void setItem(List<Stadium2> stadiumList){
		Log.d("stadiumListSize", "" + stadiumList.size());
		this.stadiumList.clear();
		this.stadiumList.addAll(stadiumList);
		Log.d("afterStadiumListSize", "" + this.stadiumList.size());
		for(int i = 0; i < this.stadiumList.size(); i++){
			Log.d("stadium", "" + i);
		}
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
		// Ids are plain positions, so they shift whenever the list contents change.
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Stadium2 stadium = getItem(position);
		
		ViewHolder h;
		View v = convertView;
		
		if(v == null){
			h = new ViewHolder();
			// Inflated only when no recycled view is offered. The holder stored as the tag lets
			// later binds skip findViewById.
			v = mInflater.inflate(R.layout.row_stadium_shirts, null);
			h.imvStadiumShirts = (ImageView)v.findViewById(R.id.imv_stadium_shirts);
			v.setTag(h);
		}
		else{
			h = (ViewHolder)v.getTag();
		}
		
		
		// A new BitmapMaker and bitmap are produced on every bind, including for recycled cells.
		BitmapMaker bm = new BitmapMaker(mContext);
		Bitmap bitmap = bm.getBitmapNew(stadium.getStadiumGroupId(), stadium.getPicPath(), 42);
		
		h.imvStadiumShirts.setImageBitmap(bitmap);
		
		// Copied into a final local so the anonymous listener can use it. The listener is replaced
		// on each bind, so a recycled cell reports the stadium it currently shows.
		final int client_stadium_id = stadium.getClientStadiumId();
		
		h.imvStadiumShirts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener registered, taps are ignored.
				if(stadiumClickListener != null){
					stadiumClickListener.onClick(client_stadium_id);
				}
			}
		});
		return v;
	}
	
	
	class ViewHolder{
		ImageView imvStadiumShirts;
	}

	public interface OnStadiumClickListener{
		public void onClick(int client_stadium_id);
	}
	
	public void setOnStadiumClickListener(OnStadiumClickListener listener){  
		stadiumClickListener = listener; 
	} 
}
