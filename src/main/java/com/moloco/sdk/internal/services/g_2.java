// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.services;

import android.content.SharedPreferences;

/** The SDK's preferences store over one SharedPreferences file. */
public class g_2 {
    /**
     * Final and public: the store stays bound to the one SharedPreferences given, and callers read
     * it directly.
     */
    public final SharedPreferences a;

    public g_2(SharedPreferences p0) {
        this.a = p0;
    }
}
