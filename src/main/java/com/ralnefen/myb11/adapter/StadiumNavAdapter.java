/*
 * Shows a row of stadium group icons and counts a touch as a tap only when the finger stays close
 * to where it went down. Each bind builds a normal and an over bitmap with BitmapMaker and
 * combines them in a StateListDrawable keyed on state_selected. The item's getIsIconSelected flag
 * drives setSelected and, when set, records that position in before_position. The touch-tracking
 * fields belong to the adapter, so every row shares them. A release without a drag sends the group
 * id, before_position and the tapped position to the listener.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.util.BitmapMaker;

import java.util.List;

public class StadiumNavAdapter extends BaseAdapter {
	
	Context mContext;
	LayoutInflater mInflater;
	List<StadiumGroup2> stadiumGroupList;
	
	boolean is_move; 
	float before_x;
	float before_y;
	float after_x;
	float after_y;
	/**
	 * Updated in getView whenever a bound item is flagged selected. It therefore holds the most
	 * recently bound selected position, not the result of a scan of the whole list.
	 */
	int before_position;
	
	OnStadiumGroupIconClickListener listener;
	
	public StadiumNavAdapter(Context mContext, List<StadiumGroup2> stadiumGroupList){
		this.mContext = mContext;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.stadiumGroupList = stadiumGroupList;
	}
	
	@Override
	public int getCount() {
		return stadiumGroupList.size();
	}

	@Override
	public StadiumGroup2 getItem(int position) {
		return stadiumGroupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		final StadiumGroup2 stadiumGroup = getItem(position);
		ViewHolder h;
		
		if(v == null){
			h = new ViewHolder();
			v = mInflater.inflate(R.layout.row_nav_shirts, null);
			h.imvStadium = (ImageView)v.findViewById(R.id.imv_shirts);
			v.setTag(h);
		}
		else{
			h = (ViewHolder)v.getTag();
		}
		
		int stadium_group_id = stadiumGroup.getStadiumGroupId();
		
		BitmapMaker bm = new BitmapMaker(mContext);
		Bitmap bitmap_icon = bm.getBitmapNew(stadium_group_id, stadiumGroup.getIconPath());
		Bitmap bitmap_icon_over = bm.getBitmapNew(stadium_group_id, stadiumGroup.getIconOverPath());
		
		StateListDrawable states = new StateListDrawable();
		// Order matters because StateListDrawable uses the first matching entry and the empty
		// state set matches everything. The selected entry must come first or the over image would
		// never show.
		states.addState(new int[] {android.R.attr.state_selected}, getDrawableFromBitmap(bitmap_icon_over)); 
		states.addState(new int[] {}, getDrawableFromBitmap(bitmap_icon));
		
		// setBackground exists only from API 16. Older devices use setBackgroundDrawable instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			h.imvStadium.setBackground(states);
		}
		else{
			h.imvStadium.setBackgroundDrawable(states);
		}
		
		if(stadiumGroup.getIsIconSelected()){
			before_position = position;
		}
		
		// Selection is reset from the model on every bind, so a recycled view cannot keep a
		// previous row's highlight.
		h.imvStadium.setSelected(stadiumGroup.getIsIconSelected());
		
		// handle clicks through touch events so a drag is not taken as a click
		h.imvStadium.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				final int action = event.getAction();
				
				// Masking strips the pointer index bits, so multi-touch variants compare by their
				// base action.
				switch(action & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
						
						before_x = event.getRawX();
						before_y = event.getRawY();
						
						is_move = false;
					// ACTION_DOWN has no break and falls through to this case. It then measures a
					// zero distance from the point just stored, so is_move stays false.
					case MotionEvent.ACTION_MOVE:
						
						after_x = event.getRawX();
						after_y = event.getRawY();
						
						// Absolute distance in raw screen pixels. More than 5 on either axis
						// counts as a drag. For example, down at (100,200) and up after moving to
						// (104,207) gives move_y = 7, so no click.
						int move_x = (int) (before_x - after_x);
						if(move_x < 0){
							move_x = move_x * -1;
						}
						
						int move_y = (int) (before_y - after_y);
						if(move_y < 0){
							move_y = move_y * -1;
						}
						
						if(move_x > 5 || move_y > 5){
							is_move = true;
						}
						
						break;
					// Only a release with no drag since the last down event counts as a click.
					case MotionEvent.ACTION_UP:
						
						if(!is_move){
							if(listener != null){
								listener.onClick(stadiumGroup.getStadiumGroupId(), before_position, position);
							}
						}
						
						break;
				}
				// Returning true consumes every event, so the ImageView's own click handling never
				// runs and taps arrive only through this listener.
				return true;
			}
		});
		
		return v;
	}	

	class ViewHolder{
		ImageView imvStadium;
	}
	
	public Drawable getDrawableFromBitmap(Bitmap bitmap){	
		// convert bitmap to drawable
		return new BitmapDrawable(mContext.getResources(), bitmap);
	}
	
	/**
	 * Receives the tapped group's id, the last recorded selected position and the tapped position.
	 */
	public interface OnStadiumGroupIconClickListener{
		public void onClick(int stadium_group_id, int before_position, int position);
	}
	
	public void setOnStadiumGroupIconClickListener(OnStadiumGroupIconClickListener listener){
		this.listener = listener;
	}
}
