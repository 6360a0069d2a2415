package com.ralnefen.myb11.ui.infiniteviewpager;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Repeats the pages of an inner adapter many times over, so an InfiniteViewPager can be swiped
 * endlessly both ways. Pager position p shows inner page p % inner count.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    /**
     * How often the inner pages are repeated. InfiniteViewPager starts in the middle cycle.
     */
    public static final int CYCLES = 1000;

    PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // The inner adapters only notify themselves after a refresh or a tap, so the change is
        // passed on to the pager that shows this adapter.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 0 when the inner adapter is empty, otherwise CYCLES repeats of it.
     */
    @Override
    public int getCount() {
        return getRealCount() * CYCLES;
    }

    int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, getRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return adapter.getItemPosition(object);
    }

    /**
     * The pager destroys its old pages after the inner list has emptied, so a count of 0 leaves
     * the position as it is.
     */
    int getRealPosition(int position) {
        int real_count = getRealCount();
        if (real_count == 0) {
            return position;
        }
        return position % real_count;
    }
}
