/*
 * Small array and collection helpers: a null-safe equality search over an object array, a
 * null-or-empty collection check, and unboxing of a Long array.
 */
package app.util;

import java.util.Collection;
import java.util.Objects;

public final class CollectionUtils2 {
    public static final Object[] slots = new Object[73];

    /**
     * Scans linearly with Objects.equals, so a null target matches a null element; i2 becomes -1
     * only when the scan ends without a match.
     */
    public static boolean containsString(String target, Object[] array) {
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i >= array.length) {
                i2 = -1;
                break;
            } else if (Objects.equals(array[i], target)) {
                break;
            } else {
                i++;
            }
        }
        return i2 != -1;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Each element is unboxed, so a null entry throws NullPointerException.
     */
    public static long[] toLongArray(Long... array) {
        long[] result = new long[array.length];
        int i = 0;
        while (i < array.length) {
            result[i] = array[i];
            i++;
        }
        return result;
    }
}
