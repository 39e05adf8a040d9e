// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

/**
 * Its only method, e, takes an ia_2 and does nothing.
 */
public class x1_2 {
    public static void e(ia_2 p0) {
    }
}
