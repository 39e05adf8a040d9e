package app.ignite.error;

import android.util.Log;

/**
 * Reports errors of the install service to the log.
 */
public final class IgniteErrorReporter {
    private static final String TAG = "IgniteErrorReporter";

    private IgniteErrorReporter() {
    }

    public static void report(IgniteErrorCode code, Throwable error) {
        Log.w(TAG, code.name(), error);
    }
}
