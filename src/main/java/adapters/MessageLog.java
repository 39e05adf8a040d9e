/*
 * A static-only helper that joins two strings and writes them to the given logger at debug level.
 */
package adapters;

import app.log.Logger2;

/**
 * Logs a message made of a fixed text and a value.
 */
public final class MessageLog {
    private MessageLog() {
    }

    /** Logs message followed by suffix at debug level. */
    public static void logWithSuffix(String message, String suffix, Logger2 logger) {
        logger.debug(message + suffix);
    }
}
