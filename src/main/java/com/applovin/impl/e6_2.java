// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

public class e6_2 {
    /**
     * Static and empty: a call ignores all four arguments and returns at once.
     */
    public static void e(e6_2 p0, boolean p1, r2_2 p2, Exception p3) {
    }
}
