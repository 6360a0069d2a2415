/*
 * Shows a list of shirts as images of a fixed, scaled size in the row layout passed to the
 * constructor. BitmapMaker draws each image from the shirt's group id and field path. The layout
 * must contain an ImageView with id imv_shirts, which the view holder caches. Counts and ids come
 * from ArrayAdapter over the same list, while getView reads the held list directly.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.Shirts;
import com.ralnefen.myb11.util.BitmapMaker;
import com.ralnefen.myb11.util.Resize;

import java.util.List;

public class StoreDetailAdapter extends ArrayAdapter<Shirts>{

	private Context mContext;
	private int mLayout;
	private List<Shirts> shirtsList;
	private LayoutInflater mInflater;
	
	private Resize re = new Resize();
	
	public StoreDetailAdapter(Context context, int layout, List<Shirts> shirtsList){
		super(context, layout, shirtsList);

		this.mContext = context;
		this.mLayout = layout;
		this.shirtsList = shirtsList;
		
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		ViewHolder h; 
		
		Shirts shirts = shirtsList.get(position);

		if(v == null){
			h = new ViewHolder();
			v = mInflater.inflate(mLayout, null);
			h.imageView = (ImageView)v.findViewById(R.id.imv_shirts);
		
			v.setTag(h);
		}
		else{
			h = (ViewHolder)v.getTag();
		}
		
		// Set Layout
		h.imageView.getLayoutParams().width = re.size(172);
		h.imageView.getLayoutParams().height = re.size(172);
		
		v.setMinimumHeight(re.size(172 + 40));
		h.imageView.setImageBitmap(new BitmapMaker(mContext).getBitmapNew(shirts.getShirtsGroupId(), shirts.getFieldPath(), 1));
		
		// Both branches set all four padding values, so a recycled former last row loses its extra
		// bottom padding.
		if(position == shirtsList.size() - 1 ){	// extra bottom padding on the last row
			v.setPadding(0, re.size(80), 0, re.size(100));
		}
		else{
			v.setPadding(0, re.size(80), 0, 0);
		}
		
		return v;
	}
	
	/**
	 * Caches the row's ImageView so rebinds skip findViewById.
	 */
	public class ViewHolder{
		ImageView imageView;
	}
	
}
