// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.ortb.model;

public class y_2 {
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public long number;

    public y_2() {
    }

    public y_2(long p0) {
        this.number = p0;
    }
}
