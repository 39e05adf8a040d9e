/*
 * Tracks whether the whole app is in the foreground or background, and gates activities behind the
 * app lock. A single instance registers itself with the process lifecycle when it is created. On
 * each process start it schedules a delayed check, with a 200 ms debounce. On each process stop it
 * posts a background event and tells listeners, with a 1 s debounce, then forgets the current
 * activity. Both paths do nothing until `application` is set. The static activity hook passes each
 * activity's create, resume and destroy events to every registered lock observer.
 */
package com.welvelix.common;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import appevents.ForegroundEvent;

import applock.LockActivityObserver;
import applock.LockController;

import bus.EventDispatcher;

import com.drasavik.application.MainApplication;

import core.AppStateListener;
import core.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import app.videoplayer.ControllerRunnable;

import settings.AppSettings;

import taskutil.IndexedEvent;

public class AppStateController implements DefaultLifecycleObserver {
    public static final Logger LOG = new Logger("AppStateController");
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built controller.
     */
    public static volatile AppStateController instance;
    /**
     * Stays null until set elsewhere, and while null both the foreground check and the background
     * notice return at once.
     */
    public MainApplication application;
    public Activity currentActivity;
    /**
     * elapsedRealtime in ms when the last foreground check was scheduled; 0 means none has been
     * scheduled yet.
     */
    public long lastForegroundTime;
    public long lastBackgroundTime;
    /**
     * Raw list whose items are cast to AppStateListener and told, in list order, of each
     * foreground and background change.
     */
    public final ArrayList listeners = new ArrayList();
    public final ArrayList lockObservers = new ArrayList();
    public Handler handler;
    public Class activityClass;

    private AppStateController() {
        // Registering here means the first getInstance call is also what starts the onStart/onStop
        // callbacks.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // event: 1 = created, 3 = resumed, 6 = destroyed
    public static void onActivityLifecycleEvent(AppStateController controller, Activity activity, int event) {
        LockController applicationLock;
        // A null or empty list skips all handling, so no screen-security or lock logic runs
        // without an observer.
        if (controller.lockObservers != null && controller.lockObservers.size() > 0) {
            Iterator it = controller.lockObservers.iterator();
            while (it.hasNext()) {
                applicationLock = ((LockActivityObserver) it.next()).lockController;
                // On create only, a stored "allow_screenshot" of false secures the window; the
                // default true leaves screenshots allowed when the setting is unset.
                if (event == 1 && !AppSettings.store.getBoolean(activity, "allow_screenshot", true)) {
                    // FLAG_SECURE: block screenshots
                    activity.getWindow().setFlags(8192, 8192);
                }
                String name = activity.getClass().getName();
                Logger logger = LockController.LOG;
                // Ignored activities skip the lock logic, though the secure flag above has already
                // been applied to them.
                if (LockController.IGNORE_ACTIVITY_SET.contains(name)) {
                    logger.debug("In IGNORE_ACTIVITY_SET. Pass show locking");
                } else if (event == 3) {
                    logger.debug("(" + activity.getClass().getSimpleName() + ") onResume. Unlock: " + AppSettings.isUnlocked(applicationLock.context));
                    // The default false means an unset flag counts as locked, so the lock screen
                    // is shown on resume.
                    if (!AppSettings.store.getBoolean(activity, "is_unlocked", false)) {
                        logger.debug("Not unlocked. Show Locking, activity: " + activity.getClass().getSimpleName());
                        applicationLock.showLocking(activity, 2);
                    }
                } else if (event == 1) {
                    logger.debug("(" + activity.getClass().getSimpleName() + ") onCreate. Unlock: " + AppSettings.isUnlocked(applicationLock.context));
                } else if (event == 6) {
                    logger.debug("(" + activity.getClass().getSimpleName() + ") onDestroy. Unlock: " + AppSettings.isUnlocked(applicationLock.context));
                }
            }
        }
    }

    public static AppStateController getInstance() {
        if (instance == null) {
            synchronized (AppStateController.class) {
                if (instance == null) {
                    instance = new AppStateController();
                }
            }
        }
        return instance;
    }

    public final void scheduleForegroundCheck() {
        if (this.application == null) {
            LOG.debug("No init. Do nothing.");
            return;
        }
        // Debounce: with lastForegroundTime 10000 and now 10150 the span is 150 ms, so it returns
        // without rescheduling; at 10300 the span is 300 ms and a new check is posted.
        if (this.lastForegroundTime > 0) {
            long timeSpan = SystemClock.elapsedRealtime() - this.lastForegroundTime;
            if (timeSpan >= 0 && timeSpan < 200) {
                return;
            }
        }
        this.lastForegroundTime = SystemClock.elapsedRealtime();
        // The Handler binds to the calling thread's looper, and the runnable runs 200 ms later.
        this.handler = new Handler();
        this.handler.postDelayed(new ControllerRunnable(this, 10), 200);
    }

    public final void notifyForeground() {
        LOG.debug("App goes to foreground, current Activity: " + this.currentActivity);
        // The bus event goes out before the listeners are called.
        EventDispatcher.getDefault().post(new ForegroundEvent(this.currentActivity));
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((AppStateListener) it.next()).onForeground(this.currentActivity);
        }
    }

    public final void notifyBackground() {
        LOG.debug("App goes to background, current Activity: " + this.currentActivity);
        if (this.application == null) {
            LOG.debug("Not inited. Do nothing.");
            return;
        }
        // Ignore a background event right after the previous one
        if (this.lastBackgroundTime > 0) {
            long timeSpan = SystemClock.elapsedRealtime() - this.lastBackgroundTime;
            if (timeSpan > 0 && timeSpan < 1000) {
                return;
            }
        }
        EventDispatcher.getDefault().post(new IndexedEvent(29));
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((AppStateListener) it.next()).onBackground(this.currentActivity);
        }
        // The time is stamped and the activity cleared only after the listeners ran, so they still
        // receive the activity that was current.
        this.lastBackgroundTime = SystemClock.elapsedRealtime();
        this.currentActivity = null;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        scheduleForegroundCheck();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        notifyBackground();
    }
}
