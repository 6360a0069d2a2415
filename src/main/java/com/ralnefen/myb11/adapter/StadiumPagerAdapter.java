package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.ui.CircleImageView;
import com.ralnefen.myb11.util.BitmapMaker;

import java.util.List;

/**
 * Pager whose pages each hold up to itemCount stadium images.
 */
public class StadiumPagerAdapter extends PagerAdapter {

	
	private LayoutInflater mInflater;
	
	private List<Stadium2> stadiumList;
	
	int pageCount;
	/**
	 * Must equal the number of image slots in row_shirts and the cases in the switch below. A
	 * larger value leaves imageView null.
	 */
	int itemCount = 8;
	int inSampleSize = 8;
	int allCount;
	int etcCount;
	private Context mContext;
	
	OnStadiumClickListener mClickListener;
	
	public StadiumPagerAdapter(Context context, List<Stadium2> stadiumList){

		
		this.mContext = context;
		this.stadiumList = stadiumList;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		checkCount();
	}
	
	
	/**
	 * Must run after every list change and before notifying, or getCount() goes stale. For 19
	 * stadiums: pageCount = ceil(19/8) = 3 and etcCount = 3. For 16: 2 pages and etcCount = 0. For
	 * 0: no pages.
	 */
	public void checkCount(){
		allCount = stadiumList.size();
		pageCount = (int) Math.ceil((double)allCount / itemCount);
		etcCount = allCount % itemCount;
	}
	
	/** Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		
		View v = mInflater.inflate(R.layout.row_shirts, view, false);
		int pos = 0;
		
		if(position != 0){
			// Index of this page's first stadium; for example, page 2 starts at 16.
			pos = position * itemCount;
		}
		
		int count = itemCount;
		
		// Only the last page can be partial, and only when the count is not a multiple of
		// itemCount. Slots past count keep the layout's default content.
		if(pageCount == position + 1 && etcCount != 0){
			count = etcCount;
			int remaining = itemCount - etcCount;
		}
		
		for(int i = 0; i < count; i++){
			// The list is read when the page is built, so it must not have shrunk since
			// checkCount().
			Stadium2 stadium = stadiumList.get(pos + i);
			
			BitmapMaker bm = new BitmapMaker(mContext);
			Bitmap bitmap = bm.getBitmapNew(stadium.getStadiumGroupId(), stadium.getPicPath(), 2);
	
			CircleImageView imageView = null;
			
			switch(i){
				case 0: imageView = (CircleImageView)v.findViewById(R.id.row_shirts_1); break;
				case 1: imageView = (CircleImageView)v.findViewById(R.id.row_shirts_2); break;
				case 2: imageView = (CircleImageView)v.findViewById(R.id.row_shirts_3); break;
				case 3: imageView = (CircleImageView)v.findViewById(R.id.row_shirts_4); break;
				case 4: imageView = (CircleImageView)v.findViewById(R.id.row_shirts_5); break;
				case 5: imageView = (CircleImageView)v.findViewById(R.id.row_shirts_6); break;
				case 6: imageView = (CircleImageView)v.findViewById(R.id.row_shirts_7); break;
				case 7: imageView = (CircleImageView)v.findViewById(R.id.row_shirts_8); break;
			}
			
			imageView.setImageBitmap(bitmap);
			final int client_stadium_id = stadium.getClientStadiumId();
			
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mClickListener != null){
						mClickListener.onClick(client_stadium_id);
						// Together with POSITION_NONE, this rebuilds every page after a click so
						// the new state is shown. It runs only when a listener is set.
						notifyDataSetChanged();
					}
				}
			});
		}
		
		view.addView(v, 0);
		
		return v;
	}
	
	/**
	 * Return the number of pages available
	 * @return
	 */
	@Override
	public int getCount() {
		return pageCount;
	}

	/**
	 * Always reports the item as no longer present, so every page is
	 * recreated on notifyDataSetChanged.
	 */
    @Override
    public int getItemPosition(Object object) {
         return POSITION_NONE;
    }
	
	/**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(ViewGroup, int)}.
     */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	/**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
     * required for a PagerAdapter to function properly.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	/**
	 * Saved pager state is ignored; pages are always rebuilt from the current list.
	 */
	@Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
	
	public void refresh(List<Stadium2> stadiumList){ // refresh and notify

		// Keeps the caller's list by reference rather than copying it.
		this.stadiumList = stadiumList;
		checkCount();
		
		super.notifyDataSetChanged(); 
	}
	
	public interface OnStadiumClickListener{
		public void onClick(int client_stadium_id);
	}
	
	public void setOnStadiumClickListener(OnStadiumClickListener listener){  
		mClickListener = listener; 
	}
}
