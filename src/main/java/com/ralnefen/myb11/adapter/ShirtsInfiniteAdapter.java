/*
 * Lays shirts out eight per page like a plain pager, but reports many times the real page count so
 * a ViewPager can be swiped in either direction for a long way. Each requested index is folded
 * back onto a real page with a modulo, and the last real page holds the remainder in every cycle.
 * The league detail id of the first shirt decides the drawing style for all slots. A tap reports
 * the shirt's client id to the listener and rebuilds all pages.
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
import com.ralnefen.myb11.ui.infiniteviewpager.InfinitePagerAdapter;
import com.ralnefen.myb11.util.BitmapMaker;

import java.util.List;

public class ShirtsInfiniteAdapter extends PagerAdapter {

	private Context mContext;
	private List<Shirts2> shirtsList;
	private OnShirtsClickListener mClickListener;
	private DatabaseHandler db;
	CurrentShirtsPageListener current_listener;
	private LayoutInflater mInflater;

	private int realCount;
	private int viewCount;
	private int itemCount;
	private int etcCount;
	private int lastCount;
	int max_value;
	public ShirtsInfiniteAdapter(Context context, List<Shirts2> shirtsList) {
		itemCount = 8;
		db = AppController.getDB();
		mContext = context;
		this.shirtsList = shirtsList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		checkCount();
	}

	public void checkCount() {
		realCount = shirtsList.size();
		viewCount = (int) Math.ceil((double) realCount / (double) itemCount);
		etcCount = realCount % itemCount;
		// The real pages repeated as often as InfinitePagerAdapter repeats them, so swiping on seldom
		// reaches the end.
		max_value = viewCount * InfinitePagerAdapter.CYCLES;
	}

	@Override
	public int getCount() {
		// An empty list yields 0 pages; otherwise the count is viewCount times CYCLES, e.g. 3 real
		// pages give 3 * CYCLES.
		return getRealCount() == 0 ? 0 : max_value;
	}
	
	/**
	 * Number of distinct pages before the content repeats.
	 */
	public int getRealCount() {
		return viewCount;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int page_index) {
		
		View v = mInflater.inflate(R.layout.row_shirts, view, false);
		int shirts_position;
		
		
		final int realPosition;
		
		
		// Index 0 maps to real page 0, which is also what the modulo would give. With 3 real
		// pages, index 7 gives realPosition 1 and starts at shirt 8.
		if (page_index == 0) {
			
			realPosition = 0;
			shirts_position = 0;
		} else {
			realPosition = page_index % getRealCount();
			shirts_position = realPosition * itemCount;
		}
		int count = itemCount;
		
		// Compared against the real page, so the short last page recurs at the same point in every
		// cycle.
		if (viewCount == realPosition + 1) {
			if (etcCount != 0) {
				count = etcCount;
			}
		}
		
		// Reading the first shirt needs a non-empty list, which holds whenever a page is built
		// because getCount is 0 for an empty list.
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
			final int pagePosition = realPosition;
			
			
			Bitmap bitmap;
			// League detail id 0 draws circles and asks BitmapMaker for variant 2; every other id
			// asks for variant 1 and draws plain images.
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
						// pagePosition is the real page, so the first slot of real page 0 in every
						// cycle reports id 0 and skips the rebuild.
						if (index == 0 && league_detail_id == 0 && pagePosition == 0) {
							mClickListener.onClick(0);
						} else {
							mClickListener.onClick(client_shirts_id);
							
							// With POSITION_NONE returned above, this recreates every live page.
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
	 * The list is swapped and counts recomputed before notifying, because getCount derives from
	 * viewCount.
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
