// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

public class h6_2 {
    /**
     * Static and empty: a call ignores its argument and returns at once.
     */
    public static void g(h6_2 p0) {
    }
}
