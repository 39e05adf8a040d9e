package app.log;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the running application for code that has no context of its own, and posts work to the
 * main thread.
 */
public final class MainThreadPoster {

    // One application, read under each of these names.
    public static TrackerApplication application;
    public static TrackerApplication app;
    public static TrackerApplication appContext;
    public static TrackerApplication context;
    public static TrackerApplication trackerApplication;
    public static TrackerApplication tracker;
    public static TrackerApplication instance;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    /** Called once from the application's onCreate. */
    public static void init(TrackerApplication trackerApp) {
        application = trackerApp;
        app = trackerApp;
        appContext = trackerApp;
        context = trackerApp;
        trackerApplication = trackerApp;
        tracker = trackerApp;
        instance = trackerApp;
    }

    /** Queues the runnable on the main thread. */
    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Queues the runnable on the main thread, even when called from it. */
    public static void postToMainThread(Runnable runnable) {
        mainHandler.postDelayed(runnable, 0);
    }

    /** Runs the runnable at once on the main thread, or queues it there from another thread. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
