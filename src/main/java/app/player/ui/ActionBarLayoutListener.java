/*
 * Re-runs the action bar's scroll layout update and then its scroll alignment on every global
 * layout pass of the view tree this listener is registered with.
 */
package app.player.ui;

import android.view.ViewTreeObserver;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class ActionBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoActionBarView actionBar;

    public ActionBarLayoutListener(VideoActionBarView actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onGlobalLayout() {
        VideoActionBarView ab = actionBar;
        ab.updateScrollLayout();
        ab.alignScroll();
    }
}
