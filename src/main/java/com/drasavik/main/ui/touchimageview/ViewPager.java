/*
 * Extends the AndroidX ViewPager with one-step paging that reports whether a move happened, and a
 * forced jump to an item. pageLeft and pageRight use animated moves, and both are bounded by the
 * adapter's item range. The nested listener base fills in two callbacks with empty bodies, which
 * leaves only onPageSelected to implement.
 */
package com.drasavik.main.ui.touchimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The image preview's pager: a ViewPager that its activity pages with the volume keys and whose
 * touches it feeds itself from the zoom gesture listener.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    /** Set by the activity before it jumps to its first page. */
    public boolean populatePending;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves to item; smoothScroll animates the move. */
    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // Unless always is true, asking for the page already shown returns at once; always forces
        // setCurrentItem even then.
        if (!always && item == getCurrentItem()) {
            return;
        }
        setCurrentItem(item, smoothScroll);
    }

    /** Goes one page back; false on the first page. */
    public boolean pageLeft() {
        int current = getCurrentItem();
        // On page 0 there is no earlier page, so the caller learns through false that nothing
        // moved.
        if (current > 0) {
            setCurrentItem(current - 1, true);
            return true;
        }
        return false;
    }

    /** Goes one page on; false on the last page. */
    public boolean pageRight() {
        PagerAdapter adapter = getAdapter();
        int current = getCurrentItem();
        // With no adapter, this returns false. With 5 pages, page 4 is the last, because 4 < 4
        // fails.
        if (adapter != null && current < adapter.getCount() - 1) {
            setCurrentItem(current + 1, true);
            return true;
        }
        return false;
    }

    /** A page change listener that only has to say what happens when a page is selected. */
    public abstract static class OnPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
        /**
         * The empty bodies here and in onPageScrollStateChanged leave onPageSelected abstract, so
         * subclasses implement just that one.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
