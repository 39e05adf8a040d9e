/*
 * A static-only helper returning a new builder, so callers can keep appending before the message
 * is logged.
 */
package adapters;

/**
 * Starts a log message from its parts.
 */
public final class Builders {
    private Builders() {
    }

    /** A builder holding first, value and then, in that order. */
    public static StringBuilder concat(String first, String value, String then) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(value);
        builder.append(then);
        return builder;
    }
}
