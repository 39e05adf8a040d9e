/*
 * Only kind 2 is handled: action is cast to a Runnable and posted through MainThreadPoster rather
 * than run here. The exit therefore happens on the main thread even though this task runs off it.
 */
package app.memory;

import android.content.Context;

import app.log.MainThreadPoster;

/**
 * Work run off the main thread for a presenter, chosen by kind. 2: the browser has no page left
 * to go back to, so the exit action it was given is carried out on the main thread.
 */
public final class NativeAdLoadTask implements Runnable {
    public final Object presenter;
    public final Context context;
    public final Object action;
    public final int kind;

    public NativeAdLoadTask(Object presenter, Context context, Object action, int kind) {
        this.presenter = presenter;
        this.context = context;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            MainThreadPoster.post((Runnable) action);
        }
    }
}
