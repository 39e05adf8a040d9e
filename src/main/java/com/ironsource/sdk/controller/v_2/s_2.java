// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource.sdk.controller.v_2;

/**
 * Static methods d, j and k each take an instance and a string, and do nothing.
 */
public class s_2 {
    public static void d(s_2 p0, String p1) {
    }

    public static void j(s_2 p0, String p1) {
    }

    public static void k(s_2 p0, String p1) {
    }
}
