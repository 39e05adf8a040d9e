// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

/**
 * Both static methods have empty bodies, so calls with any argument, null included, do nothing.
 */
public class jb_2 {
    public static void f(jb_2 p0) {
    }

    public static void k(jb_2 p0) {
    }
}
