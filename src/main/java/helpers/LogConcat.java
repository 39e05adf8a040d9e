package helpers;

import app.log.Logger2;

/** Logs a prefix followed by a value. */
public final class LogConcat {

    public static void debug(String prefix, String value, Logger2 logger) {
        logger.debug(prefix + value);
    }
}
