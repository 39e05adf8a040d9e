// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * Every method ignores its arguments: the void ones have no effect and e always returns null, so
 * callers must accept null.
 */
public class a2_2 {
    public static void a(a2_2 p0) {
    }

    public static void a(a2_2 p0, pi_2 p1, int p2) {
    }

    public static void b(a2_2 p0) {
    }

    public static void c(a2_2 p0) {
    }

    public static void d(a2_2 p0) {
    }

    public static Object e(a2_2 p0) {
        return null;
    }
}
