package app.lifecycle;

import app.log.ActivityTracker;
import app.log.Logger2;

/** Whether the app is in the foreground, as the activity tracker sees it. */
public final class AppState {
    public static final Logger2 LOG = new Logger2("AppState");

    public static boolean isAppForeground(boolean log) {
        boolean foreground = ActivityTracker.getInstance().foreground;
        if (log) {
            LOG.debug("isAppForeground: " + foreground);
        }
        return foreground;
    }
}
