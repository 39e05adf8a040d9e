package app.log;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: the current one, the live ones, and whether the app is in the
 * foreground; tells its listeners when that changes.
 */
public final class ActivityTracker {

    public static final Logger2 LOG = new Logger2("ActivityTracker");
    public static final Logger2 LOGGER = LOG;
    public static volatile ActivityTracker instance;

    public Application application;
    public Activity currentActivity;
    public Class<?> lastTopActivityClass;
    /** When the app last went to the foreground or the background. */
    public long lastStateChangeTime;
    public boolean foreground;
    public int startedCount;
    /** Set while the app waits to be counted as gone to the background. */
    public Handler pendingHandler;
    public Runnable timeoutTask;
    public final HashSet activities = new HashSet();
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ActivityListener> activityListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ActivityListener> lockListeners = new CopyOnWriteArrayList<>();

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public static void dispatchLifecycleEvent(ActivityTracker tracker, Activity activity, LifecycleEvent event) {
        if (event == LifecycleEvent.onCreate) {
            tracker.activities.add(activity);
        } else if (event == LifecycleEvent.onDestroy) {
            tracker.activities.remove(activity);
        }
        for (ActivityListener listener : tracker.lockListeners) {
            listener.onActivityEvent(activity, event);
        }
        for (ActivityListener listener : tracker.activityListeners) {
            listener.onActivityEvent(activity, event);
        }
        if (event == LifecycleEvent.onStart) {
            tracker.startedCount++;
            if (!tracker.foreground) {
                tracker.doOnGoForeground();
            } else if (tracker.timeoutTask != null && tracker.pendingHandler != null) {
                tracker.pendingHandler.removeCallbacks(tracker.timeoutTask);
                tracker.timeoutTask = null;
            }
        } else if (event == LifecycleEvent.onStop) {
            tracker.startedCount--;
            if (tracker.startedCount <= 0) {
                tracker.startedCount = 0;
                // Going from one activity to the next stops the old one first: wait a second
                // before counting the app as gone to the background.
                final Activity stopped = activity;
                tracker.pendingHandler = new Handler(Looper.getMainLooper());
                tracker.timeoutTask = () -> tracker.doOnGoBackground(stopped);
                tracker.pendingHandler.postDelayed(tracker.timeoutTask, 1000L);
            }
        }
    }

    /** An activity came back before the app was counted as gone to the background. */
    public void resumeTracking() {
        LOG.debug("Activity resumed before going background");
        if (!foreground) {
            doOnGoForeground();
        }
    }

    public void doOnGoForeground() {
        if (timeoutTask != null && pendingHandler != null) {
            pendingHandler.removeCallbacks(timeoutTask);
        }
        timeoutTask = null;
        foreground = true;
        lastStateChangeTime = System.currentTimeMillis();
        LOG.debug("onAppGoForeground");
        for (Listener listener : listeners) {
            listener.onAppGoForeground(currentActivity);
        }
    }

    public void doOnGoBackground(Activity activity) {
        pendingHandler = null;
        if (!foreground) {
            return;
        }
        foreground = false;
        lastStateChangeTime = System.currentTimeMillis();
        LOG.debug("onAppGoBackground");
        for (Listener listener : listeners) {
            listener.onAppGoBackground(activity);
        }
    }

    public void onAppActive() {
        if (!foreground) {
            doOnGoForeground();
        }
    }

    public void onAppInactive() {
        doOnGoBackground(currentActivity);
    }

    public enum LifecycleEvent {
        onCreate, onStart, onResume, onPause, onStop, onDestroy
    }

    /** Told when the app goes to the foreground or the background. */
    public interface Listener {
        void onAppGoForeground(Activity activity);

        void onAppGoBackground(Activity activity);
    }

    public interface AppStateListener extends Listener {
        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);

        @Override
        default void onAppGoForeground(Activity activity) {
            onAppForeground(activity);
        }

        @Override
        default void onAppGoBackground(Activity activity) {
            onAppBackground(activity);
        }
    }

    public interface AppStateCallback extends AppStateListener {
    }

    /** Told of each activity's lifecycle events. */
    public interface ActivityListener {
        default void onActivityEvent(Activity activity, LifecycleEvent event) {
            if (event == LifecycleEvent.onResume) {
                onActivityResumed(activity);
            } else if (event == LifecycleEvent.onPause) {
                onActivityPaused(activity);
            }
        }

        default void onActivityResumed(Activity activity) {
        }

        default void onActivityPaused(Activity activity) {
        }
    }
}
