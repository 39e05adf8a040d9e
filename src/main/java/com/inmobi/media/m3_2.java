// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

public class m3_2 {
    /**
     * Ignores its argument and always returns null.
     */
    public static Object b(V2 p0) {
        return null;
    }
}
