/*
 * Static helpers only, and the private constructor blocks instances.
 */
package perfutil;

/**
 * Number conversions for the performance metrics.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The value as an int, clamped to the int range. */
    public static int saturatedIntCast(long value) {
        // A long of 3,000,000,000 is above 2,147,483,647, so it returns Integer.MAX_VALUE, where a
        // plain cast would wrap it to a negative number.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
