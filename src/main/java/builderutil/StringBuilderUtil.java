/*
 * Joins five strings into a new StringBuilder that the caller can keep appending to.
 */
package builderutil;

/**
 * Builders started from several parts.
 */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    /** A builder holding the parts in order. */
    public static StringBuilder build(String first, String second, String third, String fourth, String fifth) {
        // new StringBuilder(null) throws, but append(null) adds "null", so only a null first part
        // fails.
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }
}
