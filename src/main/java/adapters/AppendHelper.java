/*
 * A static-only helper that writes a prefix, a number and a suffix into the caller's builder,
 * changing it in place.
 */
package adapters;

/**
 * Appends a value between two texts to a builder.
 */
public final class AppendHelper {

    private AppendHelper() {
    }

    /** Appends the prefix, the value and the suffix, e.g. ("-", 99, "/") gives "-99/". */
    public static void append(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix).append(value).append(suffix);
    }
}
