/*
 * Static debug helpers that build the text by string concatenation before handing it to Logger2.
 */
package logging;

import app.log.Logger2;

/**
 * Logs a message followed by a number, built only here.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logValue(String label, long value, Logger2 logger) {
        // For example, label "size: " and value 12 log "size: 12".
        logger.debug(label + value);
    }

    /** Logs the label, the number and the suffix, e.g. a position that was ignored. */
    public static void log(String label, long value, String suffix, Logger2 logger) {
        logger.debug(label + value + suffix);
    }

    /** Appends the text to the message begun in the builder and logs it. */
    public static void appendAndLog(StringBuilder sb, String text, Logger2 logger) {
        // The caller's builder is changed, and the text stays appended after the call.
        logger.debug(sb.append(text).toString());
    }
}
