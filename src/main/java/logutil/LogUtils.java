/*
 * A static entry point forwarding to a shared Logger, which formats in the ENGLISH locale and
 * prints at the given priority through Log.println.
 */
package logutil;

import android.util.Log;

import java.util.Locale;

/**
 * The ad SDK's formatted log lines.
 */
public final class LogUtils {
    public static final Logger logger = new Logger();

    private LogUtils() {
    }

    /** Logs the formatted message at debug level under the SDK's tag. */
    public static void log(String format, Object[] args) {
        // This method always uses the tag "Utils" and the level Log.DEBUG.
        logger.log("Utils", format, Log.DEBUG, args);
    }

    public static final class Logger {
        /** level is an android.util.Log priority. */
        public void log(String tag, String format, int level, Object[] args) {
            Log.println(level, tag, String.format(Locale.ENGLISH, format, args));
        }
    }
}
