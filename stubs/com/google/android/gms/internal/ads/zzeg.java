// Stand-in for Google Mobile Ads: its logging helper; writes a message to the log under a tag.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzeg {
    private zzeg() {
    }

    public static void zzc(String tag, String message) {
        Log.d(tag, message);
    }
}
