/*
 * Splits a list of drawable resource ids into pages of up to 21 image slots and reports a tap on a
 * slot to an OnStatusClickListener. checkCount works out the page count and the size of the
 * partial last page from the list. It runs in the constructor and must run again whenever the list
 * changes. instantiateItem inflates a fresh page layout, binds each slot to the resource at its
 * absolute list index, and adds the page to the container. destroyItem later removes that page.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.DatabaseHandler;

import java.util.List;

public class StatusPagerAdapter extends PagerAdapter{

	private int viewCount;	
	private List<Integer> statusList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Slots per page. instantiateItem maps only indices 0 to 20 onto views, so this value and that
	 * switch must agree.
	 */
	private int itemCount = 21;
	private DatabaseHandler db = AppController.getDB();

	
	private int realCount;
	private int etcCount;
	private int lastCount;
	
	OnStatusClickListener statusClickListener;
	
	public StatusPagerAdapter(Context context, List<Integer> statusList){
		
		this.mContext = context;
		this.statusList = statusList; 
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		checkCount();
	}
	
	/**
	 * For example, 45 entries give ceil(45 / 21) = 3 pages with a remainder of 3, so the third
	 * page shows 3 icons. 42 entries give 2 full pages and a remainder of 0, and an empty list
	 * gives 0 pages.
	 */
	public void checkCount(){
		realCount = statusList.size();
		viewCount = (int)Math.ceil((double)realCount / itemCount);
		etcCount = realCount % itemCount;
		
		Log.d("realCount", realCount + "");
		Log.d("viewCount", viewCount + "");
	}
	
	@Override
	public int getCount() {
		return viewCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the inflated view itself, which instantiateItem returns.
		return view.equals(object);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		
	}

	/**
	 * Always reports the item as no longer present, so every page is
	 * recreated on notifyDataSetChanged.
	 */
    @Override
    public int getItemPosition(Object object) {
         return POSITION_NONE;
    }


	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		
		View v = mInflater.inflate(R.layout.row_status, view, false);
		
		int status_position = 0;
		
		// Index of the page's first entry; for example, page 2 starts at 2 * 21 = 42.
		if(position != 0){
			status_position = position * itemCount;
		}
		
		// A remainder of zero means the last page is full, so it keeps all 21 slots.
		int count = itemCount;
		if(viewCount == position + 1 && etcCount != 0){	// the last page only holds the remainder
			count = etcCount;
		}
		
		for(int i = 0; i < count; i++){
			ImageView imageView = null;
			
			switch(i){
				case 0: imageView = (ImageView)v.findViewById(R.id.imv_status_1); break;
				case 1: imageView = (ImageView)v.findViewById(R.id.imv_status_2); break;
				case 2: imageView = (ImageView)v.findViewById(R.id.imv_status_3); break;
				case 3: imageView = (ImageView)v.findViewById(R.id.imv_status_4); break;
				case 4: imageView = (ImageView)v.findViewById(R.id.imv_status_5); break;
				case 5: imageView = (ImageView)v.findViewById(R.id.imv_status_6); break;
				case 6: imageView = (ImageView)v.findViewById(R.id.imv_status_7); break;
				case 7: imageView = (ImageView)v.findViewById(R.id.imv_status_8); break;
				case 8: imageView = (ImageView)v.findViewById(R.id.imv_status_9); break;
				case 9: imageView = (ImageView)v.findViewById(R.id.imv_status_10); break;
				case 10: imageView = (ImageView)v.findViewById(R.id.imv_status_11); break;
				case 11: imageView = (ImageView)v.findViewById(R.id.imv_status_12); break;
				case 12: imageView = (ImageView)v.findViewById(R.id.imv_status_13); break;
				case 13: imageView = (ImageView)v.findViewById(R.id.imv_status_14); break;
				case 14: imageView = (ImageView)v.findViewById(R.id.imv_status_15); break;
				case 15: imageView = (ImageView)v.findViewById(R.id.imv_status_16); break;
				case 16: imageView = (ImageView)v.findViewById(R.id.imv_status_17); break;
				case 17: imageView = (ImageView)v.findViewById(R.id.imv_status_18); break;
				case 18: imageView = (ImageView)v.findViewById(R.id.imv_status_19); break;
				case 19: imageView = (ImageView)v.findViewById(R.id.imv_status_20); break;
				case 20: imageView = (ImageView)v.findViewById(R.id.imv_status_21); break;
			}
			// Absolute index into statusList; for example, slot 4 on page 1 reads entry 21 + 4 =
			// 25.
			final int res_id = statusList.get(status_position + i);
			
			// The status id reported on tap is that absolute list index, passed together with the
			// drawable id.
			final int status_id = status_position + i;
			imageView.setImageResource(res_id);
			// Every slot on a page gets the same tag: the page's starting index, not the slot's
			// own index.
			imageView.setTag(status_position);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(statusClickListener != null){
						statusClickListener.onClick(status_id, res_id);
					}		
				}
			});
		}
		
		// The returned view is the key that isViewFromObject compares by equality, and destroyItem
		// casts it back to remove it.
		view.addView(v, 0);
		return v;
	}

	
	public void setOnStatusClickListener(OnStatusClickListener listener){
		statusClickListener = listener;
	}
	
	@Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
	
	public interface OnStatusClickListener{
		/**
		 * Receives the absolute list index of the tapped slot and the drawable resource id it
		 * shows.
		 */
		public void onClick(final int status_id, final int icon_id);
	}
}
