// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import android.view.View;

public class ie_2 {
    /**
     * Ignores both arguments; calling it has no effect.
     */
    public static void a(ie_2 p0, View p1) {
    }
}
