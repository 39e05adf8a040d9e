/*
 * A Runnable switched by kind whose only effect is a debug log naming the activity's class. This
 * happens for kind 3 with a non-null activity; any other case does nothing.
 */
package actions;

import android.app.Activity;

import app.log.Logger2;

/**
 * Posted when an ad is about to be shown over an activity (kind 3).
 */
public final class ActivityAction implements Runnable {

    public static final Logger2 logger = new Logger2("ActivityAction");
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3 && activity != null) {
            logger.debug("Show ad requested over " + activity.getClass().getSimpleName());
        }
    }
}
