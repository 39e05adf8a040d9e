/*
 * Queues a Runnable on the main looper with zero delay; it runs on the main thread, never inline.
 */
package com.moloco.sdk.internal.bidtoken;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {
    public static void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 0);
    }
}
