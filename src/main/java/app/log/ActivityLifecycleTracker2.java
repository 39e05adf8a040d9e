/*
 * Serves as the application's activity lifecycle callback: each created activity's class name goes
 * to the analytics tracker, and pause and resume drive the shared ForegroundTracker. A pause
 * schedules a BackgroundCheck one second later, and a resume inside that window cancels it, so
 * quick switches between activities never reach that check. Listeners are notified only on the
 * first resume after the tracker's foreground flag was false.
 */
package app.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import lifecycle.BackgroundCheck;
import lifecycle.ForegroundTracker;

import java.util.ArrayList;

/**
 * Tracks Activity lifecycle and app foreground/background transitions.
 */
public final class ActivityLifecycleTracker2 implements Application.ActivityLifecycleCallbacks {

    /**
     * Set by TrackerApplication before registration; while it is null, onActivityCreated sends no
     * screen event.
     */
    public TrackerApplication.AppMarker appMarker;
    /**
     * Shared singleton, so the pending check, handler, flag and listeners used here are the same
     * ones every other ForegroundTracker user sees.
     */
    public final ForegroundTracker state = ForegroundTracker.getInstance();

    @Override
    public final void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        if (appMarker != null) {
            int i = TrackerApplication.modeValue;
            AnalyticsTracker.getInstance().trackScreen(activity.getClass().getName());
        }
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        if (appMarker != null) {
            int i = TrackerApplication.modeValue;
        }
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        ForegroundTracker tracker = state;
        // An earlier check is cancelled first so only the latest pause's check stays queued;
        // pausing A and then B within a second leaves just B's check, due one second after B's
        // pause.
        BackgroundCheck pendingCheck = tracker.pendingCheck;
        Handler handler = tracker.handler;
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
            tracker.pendingCheck = null;
        }
        handler.postDelayed(tracker.pendingCheck = new BackgroundCheck(tracker, activity), 1000L);
        if (appMarker != null) {
            int i = TrackerApplication.modeValue;
        }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        ForegroundTracker tracker = state;
        // Read before the flag is set, so listeners fire only on a change from not foreground to
        // foreground, not on every resume.
        boolean wasForeground = tracker.isForeground;
        tracker.isForeground = true;
        BackgroundCheck pendingCheck = tracker.pendingCheck;
        if (pendingCheck != null) {
            tracker.handler.removeCallbacks(pendingCheck);
            tracker.pendingCheck = null;
        }
        if (!wasForeground) {
            ArrayList listeners = tracker.listeners;
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                ((ForegroundTracker.Listener) listener).onForeground();
            }
        }
        if (appMarker != null) {
            int i = TrackerApplication.modeValue;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        if (appMarker != null) {
            int i = TrackerApplication.modeValue;
        }
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        if (appMarker != null) {
            int i = TrackerApplication.modeValue;
        }
    }
}
