package controller;

import android.content.Context;

import app.startup.CommonAppDelegate;
import config.FeedbackConfig;

/**
 * Feedback set-up: the feedback screens refuse to start until init has run.
 */
public final class FeedbackController {
    private static volatile FeedbackController instance;

    public final Context context;
    public boolean initialized;

    private FeedbackController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FeedbackController get(Context context) {
        if (instance == null) {
            synchronized (FeedbackController.class) {
                if (instance == null) {
                    instance = new FeedbackController(context);
                }
            }
        }
        return instance;
    }

    public void init(CommonAppDelegate delegate) {
        FeedbackConfig.getInstance(context).delegate = delegate;
        initialized = true;
    }
}
