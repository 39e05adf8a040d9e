// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

/**
 * Four static methods, each taking an instance and returning at once with no effect.
 */
public class z1_2 {
    public static void C(z1_2 p0) {
    }

    public static void D(z1_2 p0) {
    }

    public static void E(z1_2 p0) {
    }

    public static void F(z1_2 p0) {
    }
}
