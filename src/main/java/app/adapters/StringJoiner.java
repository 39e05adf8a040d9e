/*
 * Appends each part to the caller's builder in order, changing it, and returns the text. With no
 * parts it returns the builder's current text.
 */
package app.adapters;

/**
 * Text made of a builder and more parts.
 */
public final class StringJoiner {

    private StringJoiner() {
    }

    /** The builder's text followed by the parts. */
    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
