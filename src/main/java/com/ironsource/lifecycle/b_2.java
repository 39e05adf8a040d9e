// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource.lifecycle;

public class b_2 {
    /**
     * Empty static method: its argument is never read, so null is accepted.
     */
    public static void c(b_2 p0) {
    }
}
