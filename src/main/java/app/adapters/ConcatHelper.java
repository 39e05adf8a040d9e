/*
 * Appends two strings to the given builder, changing it in place, and returns the whole text.
 */
package app.adapters;

/**
 * Finishes a builder's text.
 */
public final class ConcatHelper {
    private ConcatHelper() {
    }

    /** The builder's text followed by the two parts. */
    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
