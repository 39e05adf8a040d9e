// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

public class h1_2 {
    /**
     * Ignores both arguments and always returns null.
     */
    public static Object a(l1_2 p0, W p1) {
        return null;
    }
}
