// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal;

public class y_2 {
    public int kind;

    /**
     * Stores kind without checking it; any int is accepted.
     */
    public y_2(int p0) {
        this.kind = p0;
    }

}
