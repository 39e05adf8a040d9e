// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

/**
 * Static method b takes an instance and a J9, and does nothing.
 */
public class x9_2 {
    public static void b(x9_2 p0, J9 p1) {
    }
}
