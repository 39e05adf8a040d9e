package app.ignite.log;

import android.util.Log;

/**
 * The install service's log.
 */
public final class IgniteLogger {
    private static final String TAG = "IgniteLogger";

    private IgniteLogger() {
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
