// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.services;

public class w_2 {
    /**
     * A Context slot, null until assigned; it is not final and can be replaced.
     */
    public android.content.Context a;
}
