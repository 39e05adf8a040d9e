/*
 * Static helper that reads a list by position counted back from its end.
 */
package app.util;

import java.util.List;

/**
 * Reading lists from their end.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The element fromEnd places from the end: 1 is the last one. */
    public static Object get(int fromEnd, List list) {
        // With size 5, fromEnd 1 reads index 4 and fromEnd 5 reads index 0; a value outside
        // 1..size throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }
}
