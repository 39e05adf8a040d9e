/*
 * Hides the FullScreenVideoController's ad views on every touch event and returns true, so the
 * event counts as consumed and the view's own onTouchEvent is skipped.
 */
package app.videoplayer;

import android.view.MotionEvent;
import android.view.View;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final FullScreenVideoController player;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.player.hideAdViews();
        return true;
    }

    public PlayerTouchListener(FullScreenVideoController fullScreenVideoController) {
        this.player = fullScreenVideoController;
    }
}
