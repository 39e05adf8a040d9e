// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

public class a_2 {
    /**
     * Empty body: returns at once without touching its arguments.
     */
    public static void c(a_2 p0, View p1) {
    }

    /**
     * Likewise empty, so a call has no effect.
     */
    public static void d(a_2 p0, View p1) {
    }
}
