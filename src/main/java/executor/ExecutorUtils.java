/*
 * A static log gate: one volatile flag, shared by all callers, decides whether messages are built
 * and written at all.
 */
package executor;

import android.util.Log;

import androidx.annotation.NonNull;

import logging.LazyMessage;

/**
 * The BidMachine code's log: messages are built and written to logcat only while enabled is set
 * (off by default, as the SDK's logging is).
 */
public final class ExecutorUtils {
    /**
     * Volatile, so a change made on one thread is seen by loggers on others.
     */
    public static volatile boolean enabled;

    private ExecutorUtils() {
    }

    public static void log(@NonNull LazyMessage message) {
        logWithTag("BidMachine", message);
    }

    public static void logWithTag(@NonNull String tag, @NonNull LazyMessage message) {
        if (enabled) {
            // message.get runs only inside the check, so a disabled log never builds the text; a
            // null result logs as the string "null".
            Log.d(tag, String.valueOf(message.get()));
        }
    }

    public static void logException(@NonNull Throwable error) {
        if (enabled) {
            Log.w("BidMachine", error);
        }
    }
}
