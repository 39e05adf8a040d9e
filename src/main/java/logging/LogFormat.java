/*
 * A non-instantiable helper that joins label and value with concat and logs the result at debug
 * level.
 */
package logging;

import app.log.Logger2;

/**
 * Debug messages made of a label and a value.
 */
public final class LogFormat {
    private LogFormat() {
    }

    /** Logs the label followed by the value, as in "version code: 42". */
    public static void logConcat(String label, String value, Logger2 logger) {
        // concat throws NullPointerException when value is null.
        logger.debug(label.concat(value));
    }
}
