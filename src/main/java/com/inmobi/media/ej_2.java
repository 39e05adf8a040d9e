// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * a and b both always return null; callers must handle null.
 */
public class ej_2 {
    public static Object a() {
        return null;
    }

    public static Object b() {
        return null;
    }
}
