/*
 * Wrapper over Log.d that cannot be instantiated; the caller supplies the tag.
 */
package diagnostics;

import android.util.Log;

/**
 * Debug messages for diagnosing the app.
 */
public final class DiagnosticLog {
    private DiagnosticLog() {
    }

    public static void write(String tag, String message) {
        Log.d(tag, message);
    }
}
