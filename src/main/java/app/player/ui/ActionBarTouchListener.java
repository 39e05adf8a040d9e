/*
 * Watches touches on the action bar for the end of a gesture. If a scroll was in progress, it
 * clears the scroll-blocked flag that the scroll-change listener sets when scrolling starts, then
 * tells the owner behind the scroll listener that scrolling ended.
 */
package app.player.ui;

import android.view.MotionEvent;
import android.view.View;

import app.videoplayer.ActionBarListener;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class ActionBarTouchListener implements View.OnTouchListener {
    public final VideoActionBarView actionBar;

    public ActionBarTouchListener(VideoActionBarView actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        // ACTION_UP or ACTION_CANCEL ends the scroll gesture
        if (action == 1 || action == 3) {
            VideoActionBarView e = actionBar;

            // The flag is cleared only when it was set, so one scroll reports at most one
            // onScrollEnded, and a gesture that never scrolled reports nothing.
            if (e.isScrollBlocked) {
                e.isScrollBlocked = false;
                VideoActionBarView.ScrollListener cb = e.scrollListener;

                if (cb != null) {
                    ((ActionBarListener) cb).owner.onScrollEnded();
                }
            }
        }

        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
