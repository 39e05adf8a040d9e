/*
 * start() records an elapsedRealtime stamp, and stop() logs the difference with the screen name
 * from nameResId and then resets the stamp.
 */
package startup;

import android.app.Activity;
import android.os.SystemClock;

import app.log.Logger2;

/**
 * Measures how long a start-up screen stays up, from start() to stop(), and logs it under the
 * screen's name.
 */
public final class StartupTracker {
    public static final Logger2 LOG = new Logger2(StartupTracker.class.getSimpleName());

    public final Activity activity;
    public final int nameResId;
    /**
     * -1 means not started, since any real elapsedRealtime value is 0 or more.
     */
    public long startTime = -1L;

    public StartupTracker(Activity activity, int nameResId) {
        this.activity = activity;
        this.nameResId = nameResId;
    }

    public final void start() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        // Calling start() again restarts the timing.
        startTime = SystemClock.elapsedRealtime();
        LOG.debug("Start tracking: " + activity.getString(nameResId));
    }

    /**
     * Does nothing when start() was never called, so a second stop() logs nothing.
     */
    public final void stop() {
        if (startTime < 0) {
            return;
        }
        // A start at 1000 ms and a stop at 1450 ms logs "duration: 450ms".
        long duration = SystemClock.elapsedRealtime() - startTime;
        startTime = -1L;
        LOG.debug("Stop tracking: " + activity.getString(nameResId) + ", duration: " + duration + "ms");
    }
}
