// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * Both methods return null, and a ignores its J2 argument.
 */
public class nk_2 {
    public static Object a(J2 p0) {
        return null;
    }

    public static Object c() {
        return null;
    }
}
