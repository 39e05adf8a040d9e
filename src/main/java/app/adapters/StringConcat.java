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
}
