// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.services.usertracker;

public class c_2 {
    public Object first;

    /**
     * Stores the argument as is; null is accepted and kept.
     */
    public c_2(Object p0) {
        this.first = p0;
    }
}
