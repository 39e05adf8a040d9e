// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

public class nn_2 {
    /**
     * Ignores its argument and always returns null.
     */
    public static Object a(nn_2 p0) {
        return null;
    }
}
