// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * a and b return null and c has no effect; every argument is ignored.
 */
public class ko_2 {
    public static Object a(ko_2 p0) {
        return null;
    }

    public static Object b(ko_2 p0) {
        return null;
    }

    public static void c(ko_2 p0) {
    }
}
