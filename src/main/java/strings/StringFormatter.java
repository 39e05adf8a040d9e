/*
 * build(5, "took ", "ms") gives "took 5ms". A null prefix throws NullPointerException, while a
 * null suffix appends "null".
 */
package strings;

/**
 * Starts log messages made of a text, a number and a text.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** prefix, value, suffix in a builder the caller can go on appending to. */
    public static StringBuilder build(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
