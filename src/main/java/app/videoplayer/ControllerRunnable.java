/*
 * Runs one of several deferred actions, chosen by an integer type, on a target object stored at
 * construction.
 */
package app.videoplayer;

import com.welvelix.common.AppStateController;

import progress.ProgressTimer;
import skip.SkipController;

public final class ControllerRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ControllerRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must match the type: 0 expects a VideoPlayManager, 10 an AppStateController,
        // 1 a ProgressTimer, and any other value a SkipController. A mismatch throws
        // ClassCastException.
        switch (type) {
            case 0:
                ((VideoPlayManager) target).controller.pausePlayback(false, true);
                return;
            case 10:
                ((AppStateController) target).notifyForeground();
                return;
            case 1:
                ProgressTimer progressTimer = (ProgressTimer) target;
                progressTimer.timer.start();
                // The timer is restarted first, then the pending time is scheduled with a 2000 ms
                // argument.
                progressTimer.schedule(progressTimer.pendingTime, 2000L);
                return;
            default:
                SkipController skipController = (SkipController) target;
                // The stop flag is raised before finish() is called.
                skipController.stopRequested = true;
                skipController.finish();
                return;
        }
    }
}
