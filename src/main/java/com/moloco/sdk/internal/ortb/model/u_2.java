// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.ortb.model;

public class u_2 {
    public static Object Companion;

    /**
     * Always returns null, so a caller iterating the result must check for null first.
     */
    public static Object values() {
        return null;
    }

    public static class a_2 {
    }
}
