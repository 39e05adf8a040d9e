/*
 * Static helpers for 1-based enum numbers; this class can't be instantiated.
 */
package androidx.datastore.preferences.protobuf;

/**
 * Helpers for enum values kept as ints, numbered from 1 in declaration order.
 */
public final class v_2 {
    private v_2() {
    }

    /**
     * The position (from 0) of the value in its declaration order.
     */
    public static int a(int value) {
        // For example, value 3 gives position 2; no range check is made, so 0 gives -1.
        return value - 1;
    }

    /**
     * All values of a type with the given count, in declaration order.
     */
    public static int[] b(int count) {
        // For example, count 3 gives {1, 2, 3} and count 0 gives an empty array, while a negative
        // count throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
