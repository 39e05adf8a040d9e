/*
 * Provides a PagerAdapter whose pages are their own views, and hands page removal to a subclass
 * method that takes the ViewPager type imported here.
 */
package zoomview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.drasavik.main.ui.touchimageview.ViewPager;

/**
 * Pager adapter of the image preview: each page is one view, removed through the preview's pager.
 */
public abstract class ZoomPagerAdapter extends PagerAdapter {

    public abstract void destroyItem(ViewPager container, int position, Object object);

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The cast throws ClassCastException if the container is not that ViewPager.
        destroyItem((ViewPager) container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
