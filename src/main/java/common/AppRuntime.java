/*
 * Keeps a Handler bound to the main looper and the application context, so code on any thread can
 * post work to the UI thread through postDelayed.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.log.MainThreadPoster;

/**
 * The running app: its context and its main thread.
 */
public final class AppRuntime {
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The application, set when the app starts.
     */
    public static Context appContext = null;

    static {
        // Copies MainThreadPoster.application once, when this class is first loaded; if that field
        // is still null then, appContext stays null, since it is not read again here.
        appContext = MainThreadPoster.application;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
