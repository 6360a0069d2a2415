/*
 * Shows one icon per league detail in a list, using a state-list background that switches to the
 * "over" bitmap while the row is selected. Each row's selected flag comes from its LeagueDetail
 * and is applied on every bind. A touch listener tells taps from drags by a 5-pixel threshold in
 * raw screen coordinates. A tap reports the league detail id, the last bound selected position and
 * the tapped position. The touch fields are shared by all rows, so only one gesture is tracked at
 * a time.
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
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.util.BitmapMaker;

import java.util.List;

public class ShirtsNavAdapter extends BaseAdapter {

	List<LeagueDetail> leagueDetailList;
	LayoutInflater mInflater;
	Context mContext;
	OnLeagueDetailIconClickListener listener;
	/**
	 * Set in getView whenever a selected row is bound, so it holds the position of the most
	 * recently drawn selected row.
	 */
	int before_position;
	/**
	 * Gesture start and current points in raw screen pixels, shared by every row's touch listener.
	 */
	float before_x, after_x;
	float before_y, after_y;
	boolean is_move = false;

	public ShirtsNavAdapter(Context context, List<LeagueDetail> leagueDetailList) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.leagueDetailList = leagueDetailList;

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
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		final LeagueDetail leagueDetail = getItem(position);
		final ViewHolder h;
		
		// A fresh row gets a holder stored as its tag; recycled rows reuse it instead of looking
		// up the view again.
		if (v == null) {
			
			h = new ViewHolder();
			v = mInflater.inflate(R.layout.row_nav_shirts, null);
			h.imvShirts = (ImageView) v.findViewById(R.id.imv_shirts);
			
			v.setTag(h);
			
		} else {

			h = (ViewHolder) v.getTag();
			
		}
		// 유니폼 이미지 처리
		int league_detail_id = leagueDetail.getLeagueDetailId();
		// Both the normal and the over bitmap are built on every bind, including for recycled
		// rows.
		BitmapMaker bm = new BitmapMaker(mContext);
		Bitmap bitmap_icon = bm.getBitmapNew(league_detail_id, leagueDetail.getIconPath());
		Bitmap bitmap_icon_over = bm.getBitmapNew(league_detail_id, leagueDetail.getIconOverPath());

		// StateListDrawable uses the first matching entry, so the selected state must come before
		// the empty set, which matches any state.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected }, getDrawableFromBitmap(bitmap_icon_over));
		states.addState(new int[] {}, getDrawableFromBitmap(bitmap_icon));
		// setBackground exists only from API 16; older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			h.imvShirts.setBackground(states);
		else
			h.imvShirts.setBackgroundDrawable(states);

		if (leagueDetail.getIsIconSelected()) {
			before_position = position;
		}
		final int itemPosition = position;
		// Drives which of the two drawables the state list shows.
		h.imvShirts.setSelected(leagueDetail.getIsIconSelected());
		h.imvShirts.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// Masking removes the pointer index bits so multi-touch actions still match the
				// plain constants.
				switch (action & MotionEvent.ACTION_MASK) {

				// With no break, a down event falls through into the move branch and measures
				// against the point it just stored, giving 0 and leaving is_move false.
				case MotionEvent.ACTION_DOWN:
					before_x = event.getRawX();
					before_y = event.getRawY();
					is_move = false;

				case MotionEvent.ACTION_MOVE:
					after_x = event.getRawX();
					after_y = event.getRawY();

					// Absolute distance truncated to int: down at x 100 and move to 106.4 gives
					// -6.4, cast to -6, then 6, which exceeds 5 and marks a drag.
					int move_x = (int) (before_x - after_x) < 0 ? (int) (before_x - after_x) * -1
							: (int) (before_x - after_x);
					int move_y = (int) (before_y - after_y) < 0 ? (int) (before_y - after_y) * -1
							: (int) (before_y - after_y);

					if (move_x > 5 || move_y > 5)
						is_move = true;
					break;

				case MotionEvent.ACTION_UP:
					if (!is_move) {
						// A listener has to be set before the first tap, as it is called directly.
						listener.onClick(leagueDetail.getLeagueDetailId(), before_position, itemPosition);
					}
					break;

				}
				// Consuming every event keeps the whole gesture, including the up event, on this
				// view.
				return true;
			}
		});

		return v;
	}

	public Drawable getDrawableFromBitmap(Bitmap bitmap) {
		return new BitmapDrawable(mContext.getResources(), bitmap);
	}

	public interface OnLeagueDetailIconClickListener {
		void onClick(int leagueDetailId, final int before_position, final int position);
	}

	public void setOnLeagueDetailIconClickListener(OnLeagueDetailIconClickListener listener) {
		this.listener = listener;
	}

	class ViewHolder {
		ImageView imvShirts;
	}
}
