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
}
