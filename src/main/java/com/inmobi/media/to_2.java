// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import android.content.Context;

import android.content.Context;

public class to_2 {
    /**
     * Never reads any of its three arguments, so nulls are accepted, and always returns null.
     */
    public static Object a(Object p0, to_2 p1, Context p2) {
        return null;
    }
}
