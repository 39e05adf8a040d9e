// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import kotlin.jvm.functions.Function1;

public class oh_2 {
    /**
     * The function is never invoked, and the nh_2 value is ignored.
     */
    public static void a(Function1 p0, nh_2 p1) {
    }
}
