// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

public class y1_2 {
    /**
     * Both static methods have empty bodies, so the Runnable given here is never run.
     */
    public static void d(Object p0, Runnable p1) {
    }

    public static void l(y1_2 p0) {
    }
}
