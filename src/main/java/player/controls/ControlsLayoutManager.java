/*
 * Keeps the control view, its two overflow animators and a hide action. resetHideTimer schedules
 * that action again on the view's own message queue.
 */
package player.controls;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Lays out a player control view: shows or hides its overflow buttons with the animators it is
 * given and hides the controls when they go untouched for hideTimeoutMs.
 */
public final class ControlsLayoutManager {
    public final View controlView;
    public final ValueAnimator overflowShowAnimator;
    public final ValueAnimator overflowHideAnimator;
    public long hideTimeoutMs = 5000L;
    public final Runnable hideAction;

    public ControlsLayoutManager(View controlView, ValueAnimator overflowShowAnimator, ValueAnimator overflowHideAnimator) {
        this.controlView = controlView;
        this.overflowShowAnimator = overflowShowAnimator;
        this.overflowHideAnimator = overflowHideAnimator;
        // The lambda is built once, so the same Runnable instance can later be removed from the
        // view's queue.
        this.hideAction = () -> controlView.setVisibility(View.GONE);
    }

    /** Starts the wait before the controls hide anew. */
    public void resetHideTimer() {
        // Removing the pending hide first keeps at most one hide waiting. With the default 5000
        // ms, a reset at 2 s moves the hide from 5 s to 7 s.
        controlView.removeCallbacks(hideAction);
        // A timeout of zero or less turns automatic hiding off.
        if (hideTimeoutMs > 0) {
            controlView.postDelayed(hideAction, hideTimeoutMs);
        }
    }
}
