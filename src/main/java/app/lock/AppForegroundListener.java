/*
 * Connects app-wide foreground and background changes to AppLockManager. Going to the background
 * stores an elapsed-realtime timestamp in the manager and clears the stored unlocked flag. Coming
 * to the foreground asks the manager to show the lock, but only while the screen is interactive.
 * ScreenOffReceiver later reads the stored background time.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.drasavik.application.MainApplication;

import app.log.ActivityTracker;
import app.log.Logger2;
import app.support.ConfigPrefs;
import app.util.AppUtils;

/**
 * Notify {@link AppLockManager} on app's foreground and background.
 */
public final class AppForegroundListener implements ActivityTracker.AppStateListener {
  public final AppLockManager manager;
  public final MainApplication application;

  public AppForegroundListener(AppLockManager manager, MainApplication application) {
    this.manager = manager;
    this.application = application;
  }

  @Override
  public void onAppForeground(Activity activity) {
    Logger2 logger = AppLockManager.logger;
    // activity may be null here; this text is used only for logging.
    String activityStr = activity == null ? "null" : activity.getClass().getSimpleName();

    Context context1 = manager.context;
    logger.debug("onAppGoForeground, activity: " + activityStr + ", isUnlocked: " + ConfigPrefs.isUnlocked(context1));
    Context context = manager.context;
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    boolean interactive;
    // Without a PowerManager the screen is treated as on, so the lock is still shown rather than
    // skipped.
    if (powerManager == null) {
      AppUtils.logger.error("PowerManager is null, return true as default", null);
      interactive = true;
    } else {
      interactive = powerManager.isInteractive();
    }
    // When the screen is not interactive, no lock is requested here.
    if (!interactive) {
      logger.debug("Screen is not on, cancel showing locking.");
      return;
    }
    manager.showLock(activity, AppLockManager.LockTrigger.ForeGround);
  }

  @Override
  public void onAppBackground(Activity activity) {
    AppLockManager.logger.debug("onAppGoBackground");

    // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
    // difference taken in ScreenOffReceiver stays valid.
    manager.lastBackgroundTime = SystemClock.elapsedRealtime();

    Context context = application;
    // The preference is written only when the flag is currently set, which avoids a redundant
    // write.
    if (!ConfigPrefs.isUnlocked(context)) {
      return;
    }
    ConfigPrefs.prefs.putBoolean(context, "is_unlocked", false);
  }
}
