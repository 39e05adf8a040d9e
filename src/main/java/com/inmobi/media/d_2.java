// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import kotlin.jvm.functions.Function0;

public class d_2 {
    /**
     * The function is never invoked, and the result is always null.
     */
    public static Object b(Function0 p0) {
        return null;
    }
}
