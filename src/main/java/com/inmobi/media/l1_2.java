// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * Every overload ignores its arguments: those returning Object give null and the void ones have no
 * effect, so callers must accept null.
 */
public class l1_2 {
    public static Object a(l1_2 p0, e6_2 p1) {
        return null;
    }

    public static void a(l1_2 p0, pi_2 p1) {
    }

    public static Object a(l1_2 p0, pi_2 p1, String p2) {
        return null;
    }

    public static Object b(l1_2 p0) {
        return null;
    }

    public static void c(l1_2 p0) {
    }
}
