/*
 * Forwards each line unchanged to Log.println, so logLevel must be a Log priority such as
 * Log.DEBUG.
 */
package printer;

import android.util.Log;

import printers.Printer;

/**
 * Prints each log line to the Android log (logcat) at its level.
 */
public final class ConsolePrinter implements Printer {

    @Override
    public void println(int logLevel, String tag, String msg) {
        Log.println(logLevel, tag, msg);
    }
}
