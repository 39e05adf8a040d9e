/*
 * A process-wide single instance whose activity field AdManager.attachActivity and
 * AdLifecycleListener write and clear.
 */
package ads5;

import android.app.Activity;

/**
 * The activity that ads are shown over: the one last attached to AdManager or resumed.
 */
public final class ActivityHolder {

    private static final ActivityHolder instance = new ActivityHolder();

    public Activity activity;

    public static ActivityHolder getInstance() {
        return instance;
    }
}
