// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

public class c_2 {
    /**
     * Ignores both arguments and always returns null.
     */
    public static Object a(c_2 p0, w5_2 p1) {
        return null;
    }
}
