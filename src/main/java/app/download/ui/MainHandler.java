/*
 * Wraps a handler object: the no-argument constructor builds an async Handler on the main looper,
 * and cancel and postDelayed2 cast the object back to Handler.
 */
package app.download.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class MainHandler {
    public final Object handler;

    public MainHandler() {
        handler = HandlerCompat.createAsync(Looper.getMainLooper());
    }

    public MainHandler(DownloadFromAppFragment fragment) {
        handler = fragment;
    }

    public void cancel(Runnable runnable) {
        ((Handler) handler).removeCallbacks(runnable);
    }

    public void postDelayed2(Runnable runnable, long delayMillis) {
        ((Handler) handler).postDelayed(runnable, delayMillis);
    }
}
