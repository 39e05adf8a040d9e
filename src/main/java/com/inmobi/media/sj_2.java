// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

public class sj_2 {
    /**
     * Ignores its argument, so null is accepted, and always returns null.
     */
    public static Object a(Uc p0) {
        return null;
    }
}
