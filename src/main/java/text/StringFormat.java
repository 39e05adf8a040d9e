/*
 * Static helpers that put the decimal number after the text. Both give the same string for the
 * same input.
 */
package text;

/**
 * Builds keys and messages from a text and a number.
 */
public final class StringFormat {

    private StringFormat() {
    }

    /** The text followed by the number, e.g. (2, "csd-") gives "csd-2". */
    public static String concat(int value, String text) {
        return text + value;
    }

    /** The same as concat: the text followed by the number. */
    public static String prefixed(int value, String text) {
        // prefixed(7, "k") gives "k7", exactly as concat does.
        return text + value;
    }
}
