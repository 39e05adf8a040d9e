// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.ilrd.provider;

public class b_2 {
    /**
     * Static slots f and g are shared process-wide and start as null.
     */
    public static Object f;

    public static Object g;
}
