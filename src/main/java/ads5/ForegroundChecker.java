/*
 * Counts started activities in one shared instance, so the app is in the foreground while the
 * count is above zero. Listeners hear only the 0→1 and 1→0 changes, so each start must be paired
 * with one stop.
 */
package ads5;

import java.util.ArrayList;

/**
 * Whether an activity of the app is started; listeners hear when the app comes to the foreground
 * or goes to the background.
 */
public final class ForegroundChecker {

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private static final ForegroundChecker instance = new ForegroundChecker();

    public final ArrayList<Listener> listeners = new ArrayList<>();
    public int startedCount;

    public static ForegroundChecker getInstance() {
        return instance;
    }

    public static boolean isForeground() {
        return instance.startedCount > 0;
    }

    public void onActivityStarted() {
        startedCount++;
        if (startedCount == 1) {
            // Walking a copy lets a listener add or remove listeners from inside its callback
            // without breaking the loop.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onForeground();
            }
        }
    }

    public void onActivityStopped() {
        // A stop with no matching start is ignored, so the count never goes below zero and
        // background is never reported twice.
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onBackground();
                }
            }
        }
    }
}
