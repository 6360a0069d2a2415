/*
 * Lists every player of the database's current team, with a shirt image, the name and a delete
 * icon. The adapter keeps no list of its own: getCount and getItem each query getPlayerList for
 * getCurrentTeamId, so rows reflect the database at the time of each call. The row and its delete
 * icon both report the player id to the same OnPlayerClickListener, with the boolean telling which
 * was tapped: false for the row, true for delete.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class PlayerListAdapter extends BaseAdapter {
	Context mContext;

	LayoutInflater mInflater;
	

	OnPlayerClickListener playerListener;

	DatabaseHandler db;

	public PlayerListAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		db = AppController.getDB();
	}

	@Override
	public int getCount() {
		// The team id is read fresh on each call, so a team switch shows on the next redraw
		// without stored state.
		return db.getPlayerList(db.getCurrentTeamId()).size();
	}

	@Override
	public Player getItem(int position) {
		// This is the same query as getCount, so positions match as long as the data doesn't
		// change between the two calls.
		return db.getPlayerList(db.getCurrentTeamId()).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Player player = this.getItem(position);

		View v = convertView;
		ViewHolder h;
		if (v == null) {
			h = new ViewHolder();
			v = mInflater.inflate(R.layout.row_player_list, null);

			h.linParent = (LinearLayout) v.findViewById(R.id.lin_parent);

			h.imvShirts = (CircleImageView) v.findViewById(R.id.imv_shirts);
			h.txvName = (TextView) v.findViewById(R.id.txv_name);

			h.imvDelete = (ImageView) v.findViewById(R.id.imv_delete);


			v.setTag(h);

		} else {

			h = (ViewHolder) v.getTag();
		}

		// The filter is reapplied on every bind and is the same for every row.
		h.imvDelete.setColorFilter(Color.parseColor("#33000000"));
		
		h.txvName.setText(player.getPlayerName());

		// The league detail id and the shirts record are fetched separately by the same client
		// shirts id. The shirts record must exist, since getFieldPath is called on it.
		int league_detail_id = db.getLeagueDetailIdByClientShirtsId(player.getClientShirtsId());
		Shirts2 shirts = db.getShirtsByClientShirtsId(player.getClientShirtsId());
		BitmapMaker bm = new BitmapMaker(mContext);
		// The field path is always used here, never a goalkeeper path.
		Bitmap bitmap = bm.getBitmapNew(league_detail_id, shirts.getFieldPath(), 41);
		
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

		final int player_id = player.getPlayerId();

		// The tap handler on linParent reports the id with false, meaning select rather than
		// delete.
		h.linParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (playerListener != null) {
					playerListener.onClick(player_id, false);
				}
			}

		});
		
		// A separate handler on the delete icon reports the same id with true, so the listener can
		// tell the two actions apart.
		h.imvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (playerListener != null) {
					playerListener.onClick(player_id, true);
				}
			}

		});


		return v;
	}

	public void setOnPlayerClickListener(OnPlayerClickListener param) {

		this.playerListener = param;

	}

	public interface OnPlayerClickListener {
		void onClick(int id, boolean delete);
	}

	class ViewHolder {
		LinearLayout linParent;
		CircleImageView imvShirts;
		TextView txvName;
		ImageView imvDelete;
	}
}
