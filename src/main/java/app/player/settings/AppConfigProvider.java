/*
 * Keeps one eager instance, so the controller survives after its page is gone. takeController
 * passes the controller to the caller and empties the slot, so a second call returns null. release
 * does the same and drops the result. Only clear also forgets activityClass.
 */
package app.player.settings;

import android.app.Activity;

/**
 * Process-wide holder of the video player controller that outlives its page (background or
 * floating play), with the class of the activity that played it.
 */
public final class AppConfigProvider {
    private static final AppConfigProvider INSTANCE = new AppConfigProvider();

    /**
     * Written directly by callers; null when nothing is held.
     */
    public VideoPlayerController controller;
    public Class<? extends Activity> activityClass;

    private AppConfigProvider() {
    }

    public static AppConfigProvider getInstance() {
        return INSTANCE;
    }

    /** Forgets the controller and its activity. */
    public void clear() {
        controller = null;
        activityClass = null;
    }

    /** Returns the held controller and forgets it. */
    public VideoPlayerController takeController() {
        VideoPlayerController taken = controller;
        controller = null;
        return taken;
    }

    /** Lets go of the held controller. */
    public void release() {
        // activityClass is kept here; only clear() resets it.
        takeController();
    }
}
