package com.ralnefen.myb11.ui.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for an InfinitePagerAdapter. setCurrentItem(k) shows inner page k in the middle
 * cycle, so there is room to swipe both ways, and the pager position p it reports still gives
 * the inner page as p % inner count.
 */
public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts on inner page 0 in the middle cycle.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(0);
    }

    /**
     * Example: with 3 inner pages, setCurrentItem(2) goes to 3 * 500 + 2 = 1502, and 1502 % 3 = 2.
     * An empty adapter leaves the position to ViewPager.
     */
    @Override
    public void setCurrentItem(int item) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            int real_count = ((InfinitePagerAdapter) adapter).getRealCount();
            if (real_count > 0) {
                item = real_count * (InfinitePagerAdapter.CYCLES / 2) + item;
            }
        }
        super.setCurrentItem(item);
    }
}
