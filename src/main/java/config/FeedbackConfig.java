/*
 * Process-wide holder of the CommonAppDelegate, built lazily by double-checked locking on a
 * volatile field so every thread gets one fully built instance; delegate stays null until
 * FeedbackController.init writes it.
 */
package config;

import android.content.Context;

import app.startup.CommonAppDelegate;

/**
 * Holds the app delegate that the feedback screens read their host from; FeedbackController.init
 * sets it at startup.
 */
public final class FeedbackConfig {
    private static volatile FeedbackConfig instance;

    public CommonAppDelegate delegate;

    public static FeedbackConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedbackConfig.class) {
                if (instance == null) {
                    instance = new FeedbackConfig();
                }
            }
        }
        return instance;
    }
}
