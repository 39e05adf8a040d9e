// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

public class nf_2 {
    /**
     * The throwable is neither rethrown nor logged, and null is returned.
     */
    public static Object a(nf_2 p0, Throwable p1) {
        return null;
    }
}
