/*
 * Static helper. build appends each part in order to a new builder, so ("a", "b") gives "ab".
 */
package text;

/**
 * Builders started from several texts.
 */
public final class StringBuilderUtil {

    private StringBuilderUtil() {
    }

    /** A builder holding the texts one after the other, for more to be appended. */
    public static StringBuilder build(String... parts) {
        StringBuilder builder = new StringBuilder();
        // An empty array gives an empty builder, and a null part appends the text null.
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
