/*
 * Fills a list with team rows from the list returned by the database handler's
 * getTeamListWithOutCurrentTeamVersionTwo. The count, each item lookup and each row bind run that
 * query again, so every call reads the list fresh. getView reuses rows through a ViewHolder kept
 * in the view tag and builds a shirt bitmap with BitmapMaker. Row clicks pass the team id to an
 * optional listener set through setTeamClickListener.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.ui.CircleImageView;
import com.ralnefen.myb11.util.BitmapMaker;

public class TeamAdapter extends BaseAdapter {
	private TeamClickListener mClickListener;
	private LayoutInflater mInflater;
	private Context mContext;
	private DatabaseHandler db = AppController.getDB();
	int inSampleSize = 8;

	public class ViewHolder {
		TextView txvName;
		TextView txvSubName;
		CircleImageView imvShirts;

	}

	public TeamAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The count comes from a new query on each call, so it follows database changes the next
		// time the list redraws.
		return db.getTeamListWithOutCurrentTeamVersionTwo().size();
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not the team id.
		return position;
	}

	@Override
	public Team getItem(int position) {
		return db.getTeamListWithOutCurrentTeamVersionTwo().get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Team t = getItem(position);
		Log.d("teamListPosition", "" + t.getTeamListPosition());
		View v = convertView;
		final Team team = getItem(position);

		ViewHolder viewHolder;
		// A null convertView means there is no recycled row: inflate one and keep its child views
		// in a ViewHolder stored as the tag. Otherwise reuse the holder from the tag.
		if (v == null) {
			viewHolder = new ViewHolder();
			v = mInflater.inflate(R.layout.row_team, null);

			viewHolder.txvName = (TextView) v.findViewById(R.id.txv_name);
			viewHolder.txvSubName = (TextView) v.findViewById(R.id.txv_sub_name);
			viewHolder.imvShirts = (CircleImageView) v.findViewById(R.id.imv_shirts);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// The shirt record is looked up by the team's client shirts id, and the bitmap is rebuilt
		// on every bind.
		Shirts2 shirts = db.getShirtsByClientShirtsId(team.getClientShirtsId());
		int league_detail_id = shirts.getLeagueDetailId();
		String copyPath = shirts.getFieldPath();
		BitmapMaker bm = new BitmapMaker(mContext);
		Bitmap bitmap = bm.getBitmapNew(league_detail_id, shirts.getFieldPath(), 3);

		// A league detail id of 0 marks a custom shirt, which is drawn as a circle.
		if(league_detail_id == 0){//custom
			viewHolder.imvShirts.setIsCircle(true);
		} else {
			viewHolder.imvShirts.setIsCircle(false);
		}
		viewHolder.imvShirts.setImageBitmap(bitmap);

		viewHolder.txvName.setText(team.getTeamName());
		// A null or empty sub name is hidden with GONE. Otherwise it must be set back to VISIBLE,
		// because a recycled row may have been hidden.
		if (team.getTeamSubName() == null || team.getTeamSubName().equals(""))
			viewHolder.txvSubName.setVisibility(View.GONE);
		else {
			viewHolder.txvSubName.setVisibility(View.VISIBLE);
			viewHolder.txvSubName.setText(team.getTeamSubName());
		}
		// The listener is replaced on each bind, so a recycled row reports its current team rather
		// than an earlier one.
		final int team_id = team.getTeamId();
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks do nothing until a listener is set.
				if (mClickListener != null)
					mClickListener.onClick(team_id);
			}
		});
		return v;
	}

	/*
	 * OUR PUBLIC INTERFACE
	 */
	public interface TeamClickListener {
		public void onClick(int teamId);
	}

	/*
	 * OUR PUBLIC SETTER FOR THE CLICK LISTENER
	 */
	public void setTeamClickListener(TeamClickListener listener) {
		mClickListener = listener;
	}

}
