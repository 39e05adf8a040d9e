// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk;

public class u_2 {
    /**
     * A static nested class with no members; it needs no outer instance.
     */
    public static class d_2 {
    }
}
