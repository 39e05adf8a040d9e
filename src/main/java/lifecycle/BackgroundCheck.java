/*
 * Cleared the tracker's pending check, and if the tracker still records the app as in the
 * foreground, sets it to background and calls onBackground on every registered listener in list
 * order.
 */
package lifecycle;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Runs a while after a pause with no resume since: the app has gone to the background.
 */
public final class BackgroundCheck implements Runnable {

    public final ForegroundTracker tracker;
    public final Activity activity;

    public BackgroundCheck(ForegroundTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cleared before the state test, so the tracker holds no stale check even when the app was
        // already in the background.
        tracker.pendingCheck = null;
        if (!tracker.isForeground) {
            return;
        }
        // Set before the listeners run, so a second run returns at the test above and no listener
        // hears onBackground twice.
        tracker.isForeground = false;
        ArrayList listeners = tracker.listeners;
        int size = listeners.size();
        for (int index = 0; index < size; index++) {
            ((ForegroundTracker.Listener) listeners.get(index)).onBackground();
        }
    }
}
