/*
 * Lazily created singleton that joins the ActivityTracker's listener list when it is constructed,
 * then receives app foreground and background callbacks, which it only logs at debug level.
 * getInstance uses double-checked locking on the volatile instance field, so only one listener is
 * built and registered through it. Calling the constructor directly would register a second
 * listener.
 */
package app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import app.log.ActivityTracker;
import app.log.Logger2;

public final class ActivityLifecycleListener implements ActivityTracker.AppStateCallback {
    public static final Logger2 LOG = Logger2.forClass(ActivityLifecycleListener.class);
    @SuppressLint({"StaticFieldLeak"})
    public static volatile ActivityLifecycleListener instance;
    public final Context appContext;

    public ActivityLifecycleListener(Context context) {
        // Keeps the application context rather than the passed one, so the static instance does
        // not hold on to an activity.
        this.appContext = context.getApplicationContext();
        ActivityTracker.getInstance().listeners.add(this);
    }

    public static ActivityLifecycleListener getInstance(Context context) {
        if (instance == null) {
            synchronized (ActivityLifecycleListener.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleListener(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onAppForeground(@Nullable Activity activity) {
        LOG.debug("==> onActiveApplication");
    }

    @Override
    public final void onAppBackground(@Nullable Activity activity) {
        LOG.debug("==> onAppGoBackground");
    }

}
