/*
 * A static-only helper. The builder keeps the appended text after logging, so callers see it
 * changed.
 */
package adapters;

import app.log.Logger2;

/**
 * Ends a log message built in a StringBuilder and logs it.
 */
public final class BuilderLog {
    private BuilderLog() {
    }

    /** Appends text to the builder and logs the whole message at debug level. */
    public static void appendAndLog(StringBuilder builder, String text, Logger2 logger) {
        builder.append(text);
        logger.debug(builder.toString());
    }
}
