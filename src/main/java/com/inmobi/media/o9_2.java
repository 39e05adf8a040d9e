// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * a and c both always return null; callers must handle null.
 */
public class o9_2 {
    public static Object a() {
        return null;
    }

    public static Object c() {
        return null;
    }
}
