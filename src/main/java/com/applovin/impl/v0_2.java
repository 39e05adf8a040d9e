// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.app.Activity;

public class v0_2 {
    /**
     * Ignores both arguments and returns at once.
     */
    public static void c(v0_2 p0, Activity p1) {
    }
}
