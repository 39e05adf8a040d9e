/*
 * A sink that filters lines by config.logLevel and prints through printer. logObject and
 * logWithThrowable turn their input into a string and pass it through log, so the same filter and
 * thread prefix apply to them. Both config and printer must be set before the first call.
 */
package logging;

import printers.Printer;

/**
 * A log sink: prints each line at or above its config's level through its printer.
 */
public final class Logger {

    public LogConfig config;
    public Printer printer;

    public void log(int level, String msg) {
        // A level equal to the threshold passes: with logLevel 3, level 3 prints and level 2 does
        // not.
        if (level < config.logLevel) {
            return;
        }
        String line = msg;
        if (config.withThread) {
            // The thread name goes on a line of its own above the message.
            line = "Thread: " + Thread.currentThread().getName() + "\n" + line;
        }
        printer.println(level, config.tag, line);
    }

    public void logObject(int level, Object obj) {
        if (obj instanceof Throwable) {
            log(level, android.util.Log.getStackTraceString((Throwable) obj));
            return;
        }
        // A null object is printed as the text "null" rather than throwing.
        log(level, obj == null ? "null" : obj.toString());
    }

    public void logWithThrowable(int level, String msg, Throwable thr) {
        // With a null msg only the trace is printed; otherwise msg and trace sit on separate
        // lines.
        log(level, (msg == null ? "" : msg + "\n") + android.util.Log.getStackTraceString(thr));
    }

    /**
     * The level a sink is built with; zero keeps the level of the default config.
     */
    public static final class Builder {
        public int logLevel;
    }
}
