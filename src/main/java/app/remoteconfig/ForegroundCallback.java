/*
 * Adapts a Runnable to the activity tracker's listener. It runs the task on every move to the
 * foreground, ignores moves to the background and keeps no state of its own.
 */
package app.remoteconfig;

import android.app.Activity;

import app.log.ActivityTracker;

/** Runs its task each time the app comes to the foreground. */
public final class ForegroundCallback implements ActivityTracker.Listener {
    public final Runnable task;

    public ForegroundCallback(Runnable task) {
        this.task = task;
    }

    @Override
    public void onAppGoForeground(Activity activity) {
        task.run();
    }

    @Override
    public void onAppGoBackground(Activity activity) {
    }
}
