/*
 * Debug logging helpers. The builder variants append a number to a builder the caller owns, log
 * its full text, and leave the builder changed; they all go through appendAndLog. The String
 * variants log the message followed by the value.
 */
package app.adapters;

import app.log.Logger2;

/**
 * Debug lines built from a message builder and a value.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /** Logs the message followed by the value at debug level. */
    public static void logWithValue(String message, String value, Logger2 logger) {
        // String concatenation turns a null value into the text "null".
        logger.debug(message + value);
    }

    /** Appends the value to the builder and logs the result at debug level. */
    public static void appendAndLog(StringBuilder builder, long value, Logger2 logger) {
        // The builder is changed in place, so reusing it afterwards keeps the appended number. A
        // caller that logs twice needs a fresh builder or gets both numbers in the second line.
        builder.append(value);
        logger.debug(builder.toString());
    }

    /** Appends the id to the builder and logs the result at debug level. */
    public static void appendIdAndLog(StringBuilder builder, long id, Logger2 logger) {
        appendAndLog(builder, id, logger);
    }

    /** Appends the task id to the builder and logs the result at debug level. */
    public static void appendTaskId(StringBuilder builder, long taskId, Logger2 logger) {
        appendAndLog(builder, taskId, logger);
    }

    /** Appends the value to the builder and logs the result at debug level. */
    public static void logValue(StringBuilder builder, long value, Logger2 logger) {
        appendAndLog(builder, value, logger);
    }

    /** Logs the message followed by the id at debug level. */
    public static void logId(String message, long id, Logger2 logger) {
        logger.debug(message + id);
    }

    /** Appends the number to the builder and logs the result at debug level. */
    public static void logInt(StringBuilder builder, int value, Logger2 logger) {
        // The int is widened to long, which appends the same digits as appending the int would.
        appendAndLog(builder, value, logger);
    }

    /** Appends the value to the builder and logs the result at debug level. */
    public static void log(StringBuilder builder, long value, Logger2 logger) {
        appendAndLog(builder, value, logger);
    }
}
