// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.content.Context;

public class i1_2 {
    /**
     * Static and empty: it ignores the Context and returns at once.
     */
    public static void c(Context p0) {
    }
}
