/*
 * Static helper that appends a unit to an int; its private constructor prevents instances.
 */
package app.strings;

/**
 * Joins numbers and units into display texts.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    /** The number followed by the unit, e.g. (1080, "P") gives "1080P". */
    public static String concat(int value, String unit) {
        return value + unit;
    }
}
