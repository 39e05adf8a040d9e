/*
 * Static helpers that log a message and a long joined with no separator, at debug level through
 * the given Logger2. debug and log write directly and the rest call debug, so all five write the
 * same line; e.g. debug("size=", 42, logger) writes "size=42".
 */
package debug;

import app.log.Logger2;

/**
 * Debug lines made of a message and a value.
 */
public final class DebugLog {

    private DebugLog() {
    }

    /** Logs the message followed by the value at debug level. */
    public static void debug(String message, long value, Logger2 logger) {
        logger.debug(message + value);
    }

    /** The same as debug. */
    public static void d(String message, long value, Logger2 logger) {
        debug(message, value, logger);
    }

    /** The same as debug. */
    public static void logValue(String message, long value, Logger2 logger) {
        debug(message, value, logger);
    }

    /** The same as debug. */
    public static void logWithValue(String message, long value, Logger2 logger) {
        debug(message, value, logger);
    }

    /** Logs the message followed by the value at debug level. */
    public static void log(String message, long value, Logger2 logger) {
        logger.debug(message + value);
    }

}
