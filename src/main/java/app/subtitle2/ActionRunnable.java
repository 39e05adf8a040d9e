/*
 * Runs one of three actions picked by actionType, casting data to the type that action needs. Type
 * 0 reports false to a SubtitleEnabledCallback, and type 1 resets a full-screen video controller
 * once its bottom sheet is gone. Any other value counts down a CountdownTask.
 * UpdateSubtitleEnabledTask posts type 0 to the main thread when its store update throws.
 */
package app.subtitle2;

import timer.CountdownTask;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.FullScreenVideoController.ControllerImpl;

/**
 * Runnable that performs one of several actions, selected by an action type.
 */
public final class ActionRunnable implements Runnable {
    
    public final int actionType;
    public final Object data;
    
    public ActionRunnable(Object data, int actionType) {
        this.actionType = actionType;
        this.data = data;
    }
    
    @Override
    public final void run() {
        switch (actionType) {
            case 0: // report a failed result to the callback
                ((SubtitleEnabledCallback) data).onEnabledResult(false);
                break;

            case 1: { // clear the bottom sheet and refresh the controller
                ControllerImpl impl = (ControllerImpl) data;
                FullScreenVideoController ctrl = impl.outer;
                // Cleared first, so the two refresh calls below run with no sheet set.
                ctrl.bottomSheet = null;
                ctrl.updateActionBar();
                ctrl.updateBottomBarState();
                if (!ctrl.controlsVisible) {
                    ctrl.showControllerView();
                }
                break;
            }
            default: { // count down and complete once nothing is pending
                CountdownTask task = (CountdownTask) data;
                // The decrement and the checks share task.lock. A count still above zero does
                // nothing, and exactly zero calls complete. Below zero, an IllegalStateException
                // is stored in error and the task returns without completing. Once finished is
                // set, further runs change nothing. Example: with pending at 2, the second run
                // completes the task.
                synchronized (task.lock) {
                    if (task.finished) break;
                    task.pending--;
                    if (task.pending > 0) break;
                    if (task.pending < 0) {
                        IllegalStateException exception = new IllegalStateException();
                        synchronized (task.lock) {
                            task.error = exception;
                            break;
                        }
                    }
                    task.complete();
                }
                break;
            }
        }
    }
}
