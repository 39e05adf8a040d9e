/*
 * Global log state kept in static fields. ensureInitialized throws IllegalStateException for as
 * long as initialized is false, so callers can stop before using unset defaults.
 */
package logging;

import printers.Printer;

/**
 * Holds the default log config, printer and logger once logging is set up.
 */
public final class LogManager {

    public static boolean initialized;
    public static LogConfig defaultConfig;
    public static Printer defaultPrinter;
    public static Logger defaultLogger;

    private LogManager() {
    }

    public static void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Do you forget to initialize LogManager?");
        }
    }
}
