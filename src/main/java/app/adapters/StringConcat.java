/*
 * String assembly helpers. concat joins two parts, newBuilder starts a builder from three parts,
 * and finish appends a separator and a number to a builder and returns its text.
 */
package app.adapters;

/**
 * Text made of two parts.
 */
public final class StringConcat {

    private StringConcat() {
    }

    /** The first part followed by the second. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** The builder's text followed by the separator and the value, e.g. ("bytes 0-99", "/", 200). */
    public static String finish(long value, String separator, StringBuilder builder) {
        // A builder holding "bytes 0-99", with "/" and 200, gives "bytes 0-99/200". The builder
        // keeps the added text afterwards.
        return builder.append(separator).append(value).toString();
    }

    /** A builder holding the three parts in order, to append more to. */
    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
