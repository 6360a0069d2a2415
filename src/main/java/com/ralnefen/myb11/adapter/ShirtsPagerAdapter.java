/*
 * Splits a list of shirts into ViewPager pages of eight image slots each and reports taps on a
 * shirt to a registered listener. The constructor and refresh both run checkCount, which derives
 * the page count and the remainder that instantiateItem uses to fill a short last page. The league
 * detail id of the first shirt decides how every slot is drawn. After a tap, notifyDataSetChanged
 * combined with POSITION_NONE rebuilds all pages.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.ui.CircleImageView;
import com.ralnefen.myb11.util.BitmapMaker;

import java.util.List;

public class ShirtsPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<Shirts2> shirtsList;
	private OnShirtsClickListener mClickListener;
	private DatabaseHandler db;
	CurrentShirtsPageListener current_listener;
	private LayoutInflater mInflater;

	private int viewCount;
	private int realCount;
	private int itemCount;
	private int etcCount;
	private int lastCount;

	public ShirtsPagerAdapter(Context context, List<Shirts2> shirtsList) {
		itemCount = 8;
		db = AppController.getDB();
		mContext = context;
		this.shirtsList = shirtsList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		checkCount();
	}

	/**
	 * Ceiling division and remainder: 19 shirts give 3 pages with 3 on the last, 16 give 2 full
	 * pages with etcCount 0, and an empty list gives 0 pages.
	 */
	public void checkCount() {
		realCount = shirtsList.size();
		viewCount = (int) Math.ceil((double) realCount / (double) itemCount);
		etcCount = realCount % itemCount;
	}

	@Override
	public int getCount() {
		return viewCount;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes notifyDataSetChanged destroy and recreate every page instead of keeping existing
		// ones.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {

		View v = mInflater.inflate(R.layout.row_shirts, view, false);

		// First list index on this page, e.g. page 1 starts at 8.
		int shirts_position = 0;
		if (position != 0) {
			shirts_position = position * itemCount;
		}

		int count = itemCount;
		// Only the last page shrinks to the remainder, and only when it is nonzero.
		if (viewCount == position + 1) {
			if (etcCount != 0) {
				count = etcCount;
			}
		}

		// Needs a non-empty list; with 0 pages reported, ViewPager never asks for a page of an
		// empty list.
		final int league_detail_id = shirtsList.get(0).getLeagueDetailId();

		for (int i = 0; i < count; i++) {
			CircleImageView imageView = null;
			switch (i) {
			case 0:
				imageView = (CircleImageView) v.findViewById(R.id.row_shirts_1);
				break;
			case 1:
				imageView = (CircleImageView) v.findViewById(R.id.row_shirts_2);
				break;
			case 2:
				imageView = (CircleImageView) v.findViewById(R.id.row_shirts_3);
				break;
			case 3:
				imageView = (CircleImageView) v.findViewById(R.id.row_shirts_4);
				break;
			case 4:
				imageView = (CircleImageView) v.findViewById(R.id.row_shirts_5);
				break;
			case 5:
				imageView = (CircleImageView) v.findViewById(R.id.row_shirts_6);
				break;
			case 6:
				imageView = (CircleImageView) v.findViewById(R.id.row_shirts_7);
				break;
			case 7:
				imageView = (CircleImageView) v.findViewById(R.id.row_shirts_8);
				break;
			}

			Shirts2 shirts = shirtsList.get(shirts_position + i);

			final int client_shirts_id = shirts.getClientShirtsId();

			BitmapMaker bm = new BitmapMaker(mContext);
			final int index = i;
			final int pagePosition = position;

			Bitmap bitmap;
			// League detail id 0 gets circular views and BitmapMaker variant 2; any other id gets
			// plain views and variant 1.
			if (league_detail_id == 0) {
				bitmap = bm.getBitmapNew(league_detail_id, shirts.getFieldPath(), 2);
				imageView.setIsCircle(true);
			} else {
				bitmap = bm.getBitmapNew(league_detail_id, shirts.getFieldPath(), 1);
				imageView.setIsCircle(false);
			}

			imageView.setImageBitmap(bitmap);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						// The first slot of page 0 under league detail id 0 reports id 0 and skips
						// the page rebuild.
						if (index == 0 && league_detail_id == 0 && pagePosition == 0) {
							mClickListener.onClick(0);
						} else {
							mClickListener.onClick(client_shirts_id);
							// Rebuilds every page because getItemPosition returns POSITION_NONE.
							notifyDataSetChanged();
						}
					}
				}
			});

		}

		view.addView(v, 0);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public interface OnShirtsClickListener {
		void onClick(int client_shirts_id);
	}

	public void setOnShirtsClickListener(OnShirtsClickListener listener) {
		mClickListener = listener;

	}

	/**
	 * Counts are recomputed before notifying so getCount reflects the new list.
	 */
	public void refresh(List<Shirts2> shirtsList) {
		Log.d("refresh", "!");
		this.shirtsList = shirtsList;
		checkCount();
		super.notifyDataSetChanged();
	}

	public interface CurrentShirtsPageListener {
		void onCurrent(int current_page);
	}

	public void setCurrentShirtsPage(CurrentShirtsPageListener listener) {
		current_listener = listener;
	}

}
