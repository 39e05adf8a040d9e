package helpers;

import app.log.MainThreadPoster;

import controller.FeedbackController;

/**
 * Whether the app offers feedback: once feedback has been set up at start.
 */
public final class FeedbackHelper {

    private FeedbackHelper() {
    }

    public static boolean isEnabled() {
        return FeedbackController.get(MainThreadPoster.application).initialized;
    }
}
