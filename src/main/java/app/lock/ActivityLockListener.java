/*
 * Reacts to activity lifecycle events to apply the app lock. On creation it marks the window
 * secure when screenshots are not allowed. On resume it asks AppLockManager to show the lock
 * screen unless the app is already unlocked, and other events are only logged. Activities listed
 * in AppLockManager.ignoreActivities never trigger the lock.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import app.log.ActivityTracker;
import app.log.ActivityTracker.LifecycleEvent;
import app.log.Logger2;
import app.support.ConfigPrefs;

/**
 * Lock activities when they are resumed.
 */
public final class ActivityLockListener implements ActivityTracker.ActivityListener {
  public final AppLockManager manager;

  public ActivityLockListener(AppLockManager manager) {
    this.manager = manager;
  }

  @Override
  public void onActivityEvent(Activity activity, LifecycleEvent event) {
    Logger2 logger = AppLockManager.logger;
    // The secure flag is applied before the ignore check, so even ignored activities block
    // screenshots when they are disallowed.
    if (event == LifecycleEvent.onCreate) {
      if (!ConfigPrefs.isScreenshotAllowed(activity)) {
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
      }
    }
    String activityClassName = activity.getClass().getName();
    // Matching uses the fully qualified class name, so a subclass of an ignored activity is not
    // ignored.
    if (AppLockManager.ignoreActivities.contains(activityClassName)) {
      logger.debug("In IGNORE_ACTIVITY_SET. Pass show locking");
      return;
    }

    if (event == LifecycleEvent.onResume) {
      Context appContext = manager.context;
      logger.debug("(" + activity.getClass().getSimpleName() + ") onResume. Unlock: " + ConfigPrefs.isUnlocked(appContext));
      // The flag is read through the activity itself. When it is false, showLock runs with the
      // Resume trigger; AppForegroundListener and ScreenOffReceiver are what clear the flag.
      if (!ConfigPrefs.isUnlocked(activity)) {
        logger.debug("Not unlocked. Show Locking, activity: " + activity.getClass().getSimpleName());
        manager.showLock(activity, AppLockManager.LockTrigger.Resume);
      }
    } else if (event == LifecycleEvent.onCreate) {
      Context appContext = manager.context;
      logger.debug("(" + activity.getClass().getSimpleName() + ") onCreate. Unlock: " + ConfigPrefs.isUnlocked(appContext));
    } else if (event == LifecycleEvent.onDestroy) {
      Context appContext = manager.context;
      logger.debug("(" + activity.getClass().getSimpleName() + ") onDestroy. Unlock: " + ConfigPrefs.isUnlocked(appContext));
    }
  }
}
