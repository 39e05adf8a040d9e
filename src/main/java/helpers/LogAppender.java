package helpers;

import app.log.Logger2;

/** Logs a message builder with a value appended. */
public final class LogAppender {

    public static void debugWith(StringBuilder builder, long value, Logger2 logger) {
        logger.debug(builder.append(value).toString());
    }
}
