/*
 * Holds static helpers only; the private constructor keeps the class from being instantiated.
 */
package app.collections;

/**
 * Small helpers for arrays of values.
 */
public final class ListUtil {
    private ListUtil() {
    }

    /** Whether the array holds the value; a null array or value holds nothing. */
    public static boolean contains(int[] values, Integer value) {
        if (values == null || value == null) {
            return false;
        }
        for (int v : values) {
            // The Integer is unboxed for the comparison, so values compare by number, not by
            // identity.
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
