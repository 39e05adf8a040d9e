/*
 * A posted task that starts the toolbar service with the foreground flag fixed at construction.
 */
package listeners;

import com.drasavik.application.MainApplication;
import com.drasavik.main.ui.activity.MainActivity;

/**
 * Starts the toolbar service shortly after the main screen opens.
 */
public final class DelayedStartRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean foreground;

    public DelayedStartRunnable(MainActivity activity, boolean foreground) {
        this.activity = activity;
        this.foreground = foreground;
    }

    @Override
    public void run() {
        // The delay can outlast the screen, so nothing is started once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        MainApplication.startToolbarService(activity, foreground);
    }
}
