// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation;

public class c_2 {
    /**
     * Static and empty: a call ignores both arguments.
     */
    public static void a(c_2 p0, Object p1) {
    }
}
