// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

/**
 * All three static methods have empty bodies, so any call, even with null, does nothing.
 */
public class n4_2 {
    public static void k(n4_2 p0) {
    }

    public static void m(n4_2 p0) {
    }

    public static void t(n4_2 p0) {
    }
}
