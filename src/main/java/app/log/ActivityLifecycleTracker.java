/*
 * Reports every Activity lifecycle callback to an ActivityTracker through its static
 * dispatchLifecycleEvent, tagged with the matching LifecycleEvent. It also keeps the tracker's
 * currentActivity and lastTopActivityClass fields up to date, so these callbacks and the tracker
 * share that state. On a resume it cancels the tracker's pendingHandler, if one is set, and
 * restarts tracking.
 */
package app.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final ActivityTracker owner;

    public ActivityLifecycleTracker(ActivityTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        ActivityTracker.LOG.debug("onActivityCreated: " + activity.getClass());
        ActivityTracker.dispatchLifecycleEvent(this.owner, activity, ActivityTracker.LifecycleEvent.onCreate);
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        ActivityTracker.LOG.debug("onActivityDestroyed: " + activity.getClass());
        ActivityTracker tracker = this.owner;
        // The field is cleared only when the destroyed activity is the current one, so a
        // background activity being destroyed leaves a newer current activity in place. This runs
        // before dispatch, so handlers already see the cleared field.
        if (activity == tracker.currentActivity) {
            tracker.currentActivity = null;
        }

        ActivityTracker.dispatchLifecycleEvent(tracker, activity, ActivityTracker.LifecycleEvent.onDestroy);
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        ActivityTracker.LOG.debug("onActivityPaused: " + activity.getClass());
        ActivityTracker.dispatchLifecycleEvent(this.owner, activity, ActivityTracker.LifecycleEvent.onPause);
    }

    @Override
    public final void onActivityResumed(@NonNull Activity resumedActivity) {
        ActivityTracker.LOG.debug("onActivityResumed: " + resumedActivity.getClass());
        ActivityTracker tracker = this.owner;
        // The outgoing activity's class is saved before currentActivity is replaced. Otherwise the
        // previous top activity would be lost. Nothing is saved on the first resume, when the
        // field is still null.
        Activity activity = tracker.currentActivity;
        if (activity != null) {
            tracker.lastTopActivityClass = activity.getClass();
        }

        tracker.currentActivity = resumedActivity;
        ActivityTracker.dispatchLifecycleEvent(tracker, resumedActivity, ActivityTracker.LifecycleEvent.onResume);
        // A non-null pendingHandler is cancelled and cleared before resumeTracking runs, so its
        // queued work cannot fire after the resume. Clearing it also means a later resume skips
        // this block.
        if (tracker.pendingHandler != null) {
            tracker.pendingHandler.removeCallbacksAndMessages((Object)null);
            tracker.pendingHandler = null;
            tracker.resumeTracking();
        }

    }

    /**
     * Saving instance state is deliberately left as a no-op and is neither logged nor dispatched.
     */
    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        ActivityTracker.LOG.debug("onActivityStarted: " + activity.getClass());
        ActivityTracker.dispatchLifecycleEvent(this.owner, activity, ActivityTracker.LifecycleEvent.onStart);
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        ActivityTracker.LOG.debug("onActivityStopped: " + activity.getClass());
        ActivityTracker.dispatchLifecycleEvent(this.owner, activity, ActivityTracker.LifecycleEvent.onStop);
    }
}
