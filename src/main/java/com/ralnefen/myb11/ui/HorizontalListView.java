package com.ralnefen.myb11.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways. The rows consume their own touches, so the
 * drag is taken over by HorizontalScrollView, which intercepts a horizontal move past the touch
 * slop. Every row is rebuilt through the adapter on notifyDataSetChanged.
 */
public class HorizontalListView extends HorizontalScrollView {

    LinearLayout linItems;
    ListAdapter mAdapter;

    DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        linItems = new LinearLayout(context);
        linItems.setOrientation(LinearLayout.HORIZONTAL);
        addView(linItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        mAdapter = adapter;
        linItems.removeAllViews();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(observer);
        }
        fillItems();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Binds every position again, handing the row already shown there to getView as convertView.
     * A tap notifies from inside the row's own touch listener, so rows that are still needed stay
     * attached; only a changed row is swapped and surplus rows are removed.
     */
    private void fillItems() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old_view = linItems.getChildAt(i);
            View new_view = mAdapter.getView(i, old_view, linItems);
            if (new_view != old_view) {
                if (old_view != null) {
                    linItems.removeViewAt(i);
                }
                linItems.addView(new_view, i);
            }
        }
        if (linItems.getChildCount() > count) {
            linItems.removeViews(count, linItems.getChildCount() - count);
        }
    }
}
