// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

public class ke_2 {
    /**
     * Ignores both arguments and always returns null.
     */
    public static Object a(Be p0, Short p1) {
        return null;
    }
}
