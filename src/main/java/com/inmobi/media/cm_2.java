// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * Each static method ignores its argument and returns null, so every caller must accept null.
 */
public class cm_2 {
    public static Object c(cm_2 p0) {
        return null;
    }

    public static Object i(cm_2 p0) {
        return null;
    }

    public static Object k(cm_2 p0) {
        return null;
    }

    public static Object m(cm_2 p0) {
        return null;
    }
}
