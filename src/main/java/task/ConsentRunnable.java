/*
 * Defers a UMP consent call. The constructor stores a kind, an activity and a callback, and run
 * passes the activity and the callback to UmpConsent.handleUmp only when kind is 2.
 */
package task;

import android.app.Activity;

import app.ump.UmpCallback;
import app.ump.UmpConsent;

/**
 * Runs the consent step of AdDirector.handleUmp for an activity (kind 2).
 */
public final class ConsentRunnable implements Runnable {

    public final int kind;
    public final Activity activity;
    public final UmpCallback callback;

    public ConsentRunnable(int kind, Activity activity, UmpCallback callback) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any other kind makes run do nothing.
        if (kind == 2) {
            UmpConsent.handleUmp(activity, callback);
        }
    }
}
