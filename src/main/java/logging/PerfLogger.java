/*
 * A lazily created singleton that writes to the Android log under a single tag, with one method
 * per priority. Every method formats its message through format first.
 */
package logging;

import android.util.Log;

import java.util.Locale;

/**
 * The performance monitor's log: formats its messages and writes them to the system log.
 */
public final class PerfLogger {
    private static final String TAG = "PerfLogger";
    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully built
     * instance.
     */
    private static volatile PerfLogger instance;

    public static PerfLogger getInstance() {
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    /** The message, formatted only when it has arguments. */
    private static String format(String format, Object[] args) {
        // Without arguments the text is sent as is, so a lone % in it is not parsed. With
        // arguments, the ENGLISH locale keeps the output the same on every device: "%.1f" with 2.5
        // gives "2.5".
        return args == null || args.length == 0 ? format : String.format(Locale.ENGLISH, format, args);
    }

    public void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public void warn(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }
}
