/*
 * Builds text from an int and a suffix. A null suffix gives the number followed by "null".
 */
package app.adapters;

/**
 * Text made of a number and a suffix.
 */
public final class IntConcat {

    private IntConcat() {
    }

    /** The number followed by the suffix, e.g. (1080, "P") gives "1080P". */
    public static String append(int value, String suffix) {
        return value + suffix;
    }
}
