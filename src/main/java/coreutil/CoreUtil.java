/*
 * Static helper for integer arithmetic that cannot be instantiated.
 */
package coreutil;

/**
 * Small arithmetic helpers of the player.
 */
public final class CoreUtil {
    private CoreUtil() {
    }

    /** numerator / denominator rounded up, e.g. 200000 / 65536 gives 4. */
    public static int ceilDivide(int numerator, int denominator) {
        // Adding denominator - 1 before the truncating divide rounds any remainder up; expects a
        // positive denominator and a sum within int range, and 0 gives 0.
        return (numerator + denominator - 1) / denominator;
    }
}
