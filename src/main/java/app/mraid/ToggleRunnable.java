/*
 * Applies a visibility change to an MraidAdapter's view. It records the flag on the view's
 * controller, then either shows or hides the pending task's visibility or, when no task is
 * pending, resets the controller. Errors are reported, not thrown.
 */
package app.mraid;

import app.executor.ExecutorUtils;
import app.mraid.web.MraidController;
import app.mraid.web.MraidPendingTask;
import app.mraid.web.MraidView;
import app.mraid.web.MraidVisibility;

public final class ToggleRunnable implements Runnable {

    public final MraidAdapter target;
    public final boolean flag;

    public ToggleRunnable(MraidAdapter target, boolean visible) {
        this.target = target;
        this.flag = visible;
    }

    @Override
    public final void run() {
        MraidAdapter holder = this.target;
        boolean visible = this.flag;
        try {
            MraidView mraidView = holder.mraidView;
            if (mraidView != null) {
                MraidController controller = mraidView.controller;
                // Set before the pending check, so the controller holds the new state on both
                // branches.
                controller.visible = visible;
                MraidPendingTask pendingTask = controller.pending;
                if (pendingTask != null) {
                    MraidVisibility visibility = pendingTask.visibility;
                    if (visible) {
                        visibility.show();
                    } else {
                        visibility.hide();
                    }
                    // For example, with visible false and a ready task, hide() runs and then
                    // applyVisibility(false); a task that isn't ready only gets hide().
                    if (pendingTask.ready.get()) {
                        pendingTask.applyVisibility(visible);
                    }
                } else {
                    controller.reset();
                }
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
