/*
 * Handles scroll changes of the action bar. It reports the start of a scroll to the owner once per
 * gesture and keeps the scroll layout and alignment up to date on every change.
 */
package app.player.ui;

import android.view.View;

import app.videoplayer.ActionBarListener;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class VideoActionBarScrollListener implements View.OnScrollChangeListener {
    public final VideoActionBarView actionBar;

    public VideoActionBarScrollListener(VideoActionBarView actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        VideoActionBarView ab = actionBar;

        // The blocked flag lets only the first real movement report onScrollStarted. The touch
        // listener clears it on up or cancel, so the next gesture can report again. Calls where
        // the old and new positions are equal do not count.
        if (!ab.isScrollBlocked && (scrollX != oldScrollX || scrollY != oldScrollY)) {
            ab.isScrollBlocked = true;
            VideoActionBarView.ScrollListener scrollCallback = ab.scrollListener;

            if (scrollCallback != null) {
                ((ActionBarListener) scrollCallback).owner.onScrollStarted();
            }
        }

        // Layout and alignment run on every change, including while the flag is set.
        ab.updateScrollLayout();
        ab.alignScroll();
    }
}
