// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.view.View;

public class p1_2 {
    /**
     * Empty static method: any call, with any arguments, has no effect.
     */
    public static void a(p1_2 p0, View p1) {
    }
}
