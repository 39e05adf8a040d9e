// Media router stand-in: the app's merged media routing library, written anew from its callers.
package e7;

import app.log.Logger2;

/**
 * Log lines made of a message and a number.
 */
public final class y_2 {

    /**
     * Static only; the private constructor blocks instances.
     */
    private y_2() {
    }

    /** Appends the value to the builder and logs the result at debug level. */
    public static void c(StringBuilder builder, int value, Logger2 logger) {
        // The builder is changed in place: the value stays appended after the call, so reusing the
        // builder adds to the earlier text.
        logger.debug(builder.append(value).toString());
    }
}
