// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

public class v7_2 {
    /**
     * Always returns null without reading its argument, so null is accepted.
     */
    public static Object a(pi_2 p0) {
        return null;
    }
}
