/*
 * Lists the current team's players except one excluded player, drawing each with a shirt bitmap, a
 * name and an on-pitch state. The adapter holds no list: getCount and getItem each query
 * getPlayerListWithoutCurrentPlayer with the team id and excluded player kept in fields. Both must
 * therefore see the same field values for positions to line up. refresh stores the pitch location
 * and the excluded player, then notifyDataSetChanged re-reads the current team id before the
 * redraw. Players already on the pitch are dimmed and ignore taps; the others show a sub icon and
 * report their id to the OnPlayerClickListener.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.ui.CircleImageView;
import com.ralnefen.myb11.util.BitmapMaker;

public class PlayerAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private OnPlayerClickListener mClickListener;
	int team_id;
	int current_player_id = 0;
	int location_id = 0;

	/**
	 * Field initializers run before the constructor body, so db is ready when team_id is read
	 * below.
	 */
	private DatabaseHandler db = AppController.getDB();

	public PlayerAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The team id is cached here and renewed only in notifyDataSetChanged, so a team switch
		// shows after that call.
		team_id = db.getCurrentTeamId();
	}

	@Override
	public void notifyDataSetChanged() {
		// This is re-read before calling super, so the views that redraw query the new team's
		// list.
		team_id = db.getCurrentTeamId();
		super.notifyDataSetChanged();
	}

	/**
	 * location_id is the pitch location, with 0 meaning goalkeeper below; current_player_id is the
	 * player left out of the list. Both take effect on the redraw triggered here.
	 */
	public void refresh(int location_id, int current_player_id) {
		this.location_id = location_id;
		this.current_player_id = current_player_id;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Each call runs a fresh query, so the count matches getItem only while the stored players
		// don't change between calls.
		return db.getPlayerListWithoutCurrentPlayer(team_id, current_player_id).size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Player getItem(int position) {
		// The position indexes the same filtered list that getCount measured.
		return db.getPlayerListWithoutCurrentPlayer(team_id, current_player_id).get(
				position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final Player player = getItem(position);
		ViewHolder h;

		if (v == null) {
			h = new ViewHolder();
			v = mInflater.inflate(R.layout.row_player, null);
			h.linParent = (LinearLayout) v.findViewById(R.id.lin_parent);

			h.txvName = (TextView) v.findViewById(R.id.txv_name);

			h.imvShirts = (CircleImageView) v.findViewById(R.id.imv_shirts);
			h.viewDisable = v.findViewById(R.id.view_disable);
			h.imvSub = (ImageView) v.findViewById(R.id.imv_sub);

			v.setTag(h);
		} else {
			h = (ViewHolder) v.getTag();
		}

		// The result is used without a check, so every listed player needs a matching shirts
		// record.
		Shirts2 shirts = db.getShirtsByClientShirtsId(player
				.getClientShirtsId());
		int league_detail_id = shirts.getLeagueDetailId();
		String shirts_path = shirts.getFieldPath();
		// Location 0 takes the goalkeeper shirt path; any other location keeps the field path.
		if (location_id == 0) {// gk
			shirts_path = shirts.getGkPath();
		}
		// A new BitmapMaker and bitmap are built on every bind, recycled rows included.
		BitmapMaker bm = new BitmapMaker(mContext);
		Bitmap bitmap = bm.getBitmapNew(league_detail_id, shirts_path, 3);

		// A league detail id of 0 turns circle drawing on; any other id turns it off.
		if (league_detail_id == 0) {
			h.imvShirts.setIsCircle(true);
		} else {
			h.imvShirts.setIsCircle(false);
		}
		// A null bitmap leaves the view's current image in place.
		if (bitmap != null) {
			h.imvShirts.setImageBitmap(bitmap);
		}
		h.txvName.setText(player.getPlayerName());
		// Both views are set in each branch, so a recycled row never keeps the previous player's
		// state.
		if (player.getIsInPitch()) {
			h.viewDisable.setVisibility(View.VISIBLE);
			h.imvSub.setVisibility(View.GONE);
		} else {
			h.viewDisable.setVisibility(View.GONE);
			h.imvSub.setVisibility(View.VISIBLE);
		}

		// The handler reports the tapped player, not current_player_id, the player left out of the
		// list.
		final int player_id = player.getPlayerId();
		// The handler goes on linParent, not on the row root, so taps are taken by that layout.
		h.linParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The on-pitch flag is checked at tap time on the captured player, so on-pitch
				// rows never report a click.
				if (mClickListener != null && !player.getIsInPitch()) {
					mClickListener.onClick(player_id);
				}
			}

		});

		return v;
	}

	public void setOnPlayerClickListener(OnPlayerClickListener param) {

		this.mClickListener = param;

	}

	public class ViewHolder {
		CircleImageView imvShirts;

		TextView txvName;
		LinearLayout linParent;
		View viewDisable;
		ImageView imvSub;
	}

	public interface OnPlayerClickListener {
		public void onClick(int player_id);
	}

}
