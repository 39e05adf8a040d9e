/*
 * Static helpers that join a text and a long by string concatenation. The two-argument forms give
 * the text, then the value; the three-argument forms add a suffix; the builder forms return a
 * fresh StringBuilder for further appends.
 */
package format;

/**
 * Builds preference keys and messages from a text and a value.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The text followed by the value, e.g. ("key_", 5) gives "key_5". */
    public static String concat(long value, String text) {
        return text + value;
    }

    /** The same as concat: the text followed by the value. */
    public static String format(long value, String text) {
        return text + value;
    }

    /** A builder holding the text, the value and the suffix, for more to be appended. */
    public static StringBuilder buildMessage(long value, String text, String suffix) {
        // new StringBuilder(text) throws NullPointerException for a null text, unlike the String
        // forms, which print "null".
        return new StringBuilder(text).append(value).append(suffix);
    }

    /** The same as buildMessage. */
    public static StringBuilder build(long value, String text, String suffix) {
        return buildMessage(value, text, suffix);
    }

    /** The text, the value and the suffix, e.g. (5, "id: ", ", size:") gives "id: 5, size:". */
    public static String format(long value, String text, String suffix) {
        return text + value + suffix;
    }
}
