/*
 * Wraps one Handler on the main looper; posts from any thread run on the main thread, in the order
 * they were posted.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import app.ui.icons.Action;

/**
 * Runs the components' commands one after another on the main thread.
 */
public final class CommandQueue {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private CommandQueue() {
    }

    public static void post(Action action) {
        handler.post(action::run);
    }
}
