/*
 * Splits a list of shirts into ViewPager pages of eight image slots each, draws each shirt's
 * bitmap into a circle-capable image view, and reports taps to a registered listener. The
 * constructor and refresh both run checkCount, which derives the page count and the size of a
 * partial last page; instantiateItem reads both to decide how many slots to fill. Tapping a shirt
 * records it as the current selection, passes its id and bitmap to the listener and calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every page is then rebuilt,
 * so the highlight moves to the new shirt.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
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

public class ShirtsInPlayerPagerAdapter extends PagerAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Shirts2> shirtsList;
	private OnShirtsClickListener mClickListener;
	private DatabaseHandler db;
	CurrentShirtsPageListener current_listener;

	private int viewCount;
	private int realCount;
	private int itemCount;
	private int etcCount;
	private int lastCount;
	private int current_client_shirts_id;
	private int current_page = -1;

	/**
	 * itemCount has to be set before checkCount runs, because checkCount divides by it;
	 * current_client_shirts_id picks which shirt gets the highlight background.
	 */
	public ShirtsInPlayerPagerAdapter(Context context, List<Shirts2> shirtsList, int current_client_shirts_id) {
		itemCount = 8;
		db = AppController.getDB();
		mContext = context;
		this.shirtsList = shirtsList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.current_client_shirts_id = current_client_shirts_id;

		checkCount();
	}

	/**
	 * Ceiling division gives the page count and the remainder gives the size of the last page: 19
	 * shirts give 3 pages with 3 on the last, 16 shirts give 2 full pages with etcCount 0, and an
	 * empty list gives 0 pages.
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
		// Forces ViewPager to destroy and recreate every page on notifyDataSetChanged, which is
		// how a new highlight or a refreshed list reaches pages already on screen.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {

		View v = mInflater.inflate(R.layout.row_shirts_in_player, view, false);

		// First list index shown on this page, e.g. page 2 starts at index 16.
		int pos = 0;
		if (position != 0) {
			pos = position * itemCount;
		}

		// Only the last page uses the remainder, and only when it is nonzero; every other page
		// fills all eight slots.
		int count = itemCount;
		if (viewCount == position + 1) {
			if (etcCount != 0) {
				count = etcCount;
			}
		}

		for (int i = 0; i < count; i++) {
			CircleImageView circleImageView = null;
			// Slot i is bound to view row_shirts_(i+1), so the layout must contain all eight ids.
			switch (i) {
			case 0:
				current_page++;
				circleImageView = (CircleImageView) v.findViewById(R.id.row_shirts_1);
				break;
			case 1:
				circleImageView = (CircleImageView) v.findViewById(R.id.row_shirts_2);
				break;
			case 2:
				circleImageView = (CircleImageView) v.findViewById(R.id.row_shirts_3);
				break;
			case 3:
				circleImageView = (CircleImageView) v.findViewById(R.id.row_shirts_4);
				break;
			case 4:
				circleImageView = (CircleImageView) v.findViewById(R.id.row_shirts_5);
				break;
			case 5:
				circleImageView = (CircleImageView) v.findViewById(R.id.row_shirts_6);
				break;
			case 6:
				circleImageView = (CircleImageView) v.findViewById(R.id.row_shirts_7);
				break;
			case 7:
				circleImageView = (CircleImageView) v.findViewById(R.id.row_shirts_8);
				break;
			}

			// pos + i stays inside the list because count was cut to the remainder on the last
			// page.
			Shirts2 shirts = shirtsList.get(pos + i);

			final int client_shirts_id = shirts.getClientShirtsId();
			final int league_detail_id = shirts.getLeagueDetailId();
			String field_path = shirts.getFieldPath();

			BitmapMaker bm = new BitmapMaker(mContext);
			final int index = i;
			final int pagePosition = position;
			final Bitmap bitmap_shirts = bm.getBitmapNew(league_detail_id, field_path, 42);

			// Shirts whose league detail id is 0 are drawn as circles, all others are not.
			if (league_detail_id == 0) {
				circleImageView.setIsCircle(true);
			} else {
				circleImageView.setIsCircle(false);
			}

			// The highlight is only ever set here; pages are inflated fresh on each rebuild, so
			// unselected shirts keep the layout's default background.
			if (client_shirts_id == current_client_shirts_id) {
				circleImageView.setBackgroundResource(R.color.selector_basic);
			}
			circleImageView.setImageBitmap(bitmap_shirts);
			circleImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						// The first slot of the first page with league detail id 0 reports id 0
						// with a null bitmap and leaves the selection and the pages untouched.
						if (index == 0 && league_detail_id == 0 && pagePosition == 0) {
							mClickListener.onClick(0, null);
						} else {
							// The field is updated before notifyDataSetChanged so the rebuilt
							// pages highlight the tapped shirt.
							current_client_shirts_id = client_shirts_id;
							mClickListener.onClick(client_shirts_id, bitmap_shirts);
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
		// Pages are keyed by their own root view, as returned from instantiateItem.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public interface OnShirtsClickListener {
		void onClick(int client_shirts_id, Bitmap bitmap);
	}

	public void setOnShirtsClickListener(OnShirtsClickListener listener) {
		mClickListener = listener;

	}

	/**
	 * The list must be swapped and counts recomputed before notifying, since getCount and
	 * instantiateItem read viewCount and etcCount.
	 */
	public void refresh(List<Shirts2> shirtsList) {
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
