package logging;

import app.log.Logger2;

/**
 * Logs a message followed by a number, built only here.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logValue(String label, long value, Logger2 logger) {
        logger.debug(label + value);
    }
}
