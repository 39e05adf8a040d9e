// Stand-in for the Moloco SDK: MolocoLogger, only the members the app calls.
package com.moloco.sdk.internal;

import android.util.Log;

public final class MolocoLogger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
