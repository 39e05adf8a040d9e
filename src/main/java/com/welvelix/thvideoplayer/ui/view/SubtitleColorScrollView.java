/*
 * A horizontal scroller that reports an over-scroll against either end. onOverScrolled fires the
 * listener only when the horizontal scroll was clamped, and tells it whether the clamp was at the
 * start or the end.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The row of subtitle colors; tells its listener when a scroll runs against the start or end.
 */
public class SubtitleColorScrollView extends HorizontalScrollView {

    public interface OnScrollBoundaryListener {
        void onScrollBoundary(boolean isAtStart);
    }

    /**
     * May be null, in which case boundary hits are ignored.
     */
    public OnScrollBoundaryListener boundaryListener;

    public SubtitleColorScrollView(Context context) {
        super(context);
    }

    public SubtitleColorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollBoundaryListener(OnScrollBoundaryListener listener) {
        boundaryListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedX is true only when the requested scroll went past the scroll range. This check
        // can fire again on each clamped call during one drag or fling, so the listener can be
        // called repeatedly.
        if (clampedX && boundaryListener != null) {
            // A clamp at or below 0 means the start. Anything else is the far end. For example,
            // flinging left past the first color reports true, and flinging right past the last
            // color reports false.
            boundaryListener.onScrollBoundary(scrollX <= 0);
        }
    }
}
