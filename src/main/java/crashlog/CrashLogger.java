/*
 * Logs under one fixed tag: debug lines are written only when Log.isLoggable allows DEBUG for that
 * tag, while warnings always go out with their throwable.
 */
package crashlog;

import android.util.Log;

/**
 * Crash reporting's log, under the "FirebaseCrashlytics" tag.
 */
public final class CrashLogger {
    public static final CrashLogger INSTANCE = new CrashLogger("FirebaseCrashlytics");

    public final String tag;

    public CrashLogger(String tag) {
        this.tag = tag;
    }

    public final void debug(String message) {
        if (Log.isLoggable(this.tag, Log.DEBUG)) {
            Log.d(this.tag, message, null);
        }
    }

    public final void warn(String message, Throwable throwable) {
        Log.w(this.tag, message, throwable);
    }
}
