/*
 * Binds a caller-owned list of BasicItem key/value pairs to list rows, with each row showing the
 * item's value as its title. getView inflates a row only when no recycled view is offered, keeps
 * its title view in a ViewHolder stored as the view tag, then rebinds the text and click handler
 * for the given position. A tap sends the bound item's key and value to the CustomClickListener
 * set last, and does nothing if none is set.
 */
package com.ralnefen.myb11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.BasicItem;

import java.util.List;

public class BasicAdapter extends BaseAdapter {

	Context mContext;

	LayoutInflater mInflater;

	CustomClickListener listener;
	
	List<BasicItem> items;

	public BasicAdapter(Context c, List<BasicItem> items) {
		mContext = c;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only the reference is kept, so later edits to the caller's list show only after the
		// owner calls notifyDataSetChanged.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BasicItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final BasicItem item = getItem(position);
		ViewHolder h;

		if (v == null) {

			h = new ViewHolder();

			v = mInflater.inflate(R.layout.row_basic2, null);

			h.txvTitle = (TextView) v.findViewById(R.id.txv_title);

			// The holder stored as the tag is what the else branch reads back when this view is
			// recycled.
			v.setTag(h);

		} else {

			h = (ViewHolder) v.getTag();

		}
		h.txvTitle.setText(item.getValue());
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after the rows were drawn still
				// gets taps.
				if (listener != null) {
					listener.onClick(item.getKey(), item.getValue());
				}
			}
		});
		return v;
	}

	public void setCustomOnClickListener(CustomClickListener l) {
		listener = l;
	}

	public interface CustomClickListener {
		void onClick(String key, String value);
	}

	class ViewHolder {
		TextView txvSummary;
		TextView txvTitle;
		CheckBox checkBox;
	}
}
