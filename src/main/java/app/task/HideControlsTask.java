/*
 * A Runnable that acts on its target according to kind. Kind 0 calls a2_2.a, kind 1 hides an
 * ErrorView's retry, and other kinds log and hide the full-screen player's controllers.
 */
package app.task;

import android.content.Intent;

import app.ui.callback2.ErrorView;
import app.videoplayer.FullScreenVideoController;

import com.inmobi.media.a2_2;

public final class HideControlsTask implements Runnable {
    public final int kind;
    public final Object target;

    public HideControlsTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                a2_2.a((a2_2) this.target);
                return;
            case 1:
                ((ErrorView) this.target).hideRetry();
                return;
            default:
                FullScreenVideoController fullScreenVideoController = (FullScreenVideoController) this.target;
                FullScreenVideoController.logger.debug("mHideControlRunnable");
                // Passes true here, while the equalizer path in MultiActionTask passes false to
                // the same method.
                fullScreenVideoController.hideControllers(true);
                return;
        }
    }

    /**
     * Fixes the kind at 1, so running the task hides the given ErrorView's retry.
     */
    public HideControlsTask(ErrorView errorView, Intent intent) {
        this.kind = 1;
        this.target = errorView;
    }
}
