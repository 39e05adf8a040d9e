/*
 * Holds the context given at construction, with no checks and nothing else.
 */
package app.startup;

import android.content.Context;

/**
 * The application context that the feedback screens load their strings and images with.
 */
public final class AppFeedbackHost {
    public final Context context;

    public AppFeedbackHost(Context context) {
        this.context = context;
    }
}
