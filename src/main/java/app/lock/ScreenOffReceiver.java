/*
 * On screen off, drops the app's unlocked state. It marks the manager as not in the foreground,
 * zeroes pass_lock_expire_time and clears is_unlocked. It then posts follow-up work on a Handler,
 * with a delay chosen from how long ago the app went to the background.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.applovin.impl.yb_2;

import app.support.ConfigPrefs;
import app.util.AppUtils;

/**
 * Resets the unlocked state when the screen turns off and schedules the follow-up work.
 */
public final class ScreenOffReceiver extends BroadcastReceiver {
  public final AppLockManager manager;

  public ScreenOffReceiver(AppLockManager manager) {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
      boolean isForeground = AppUtils.isAppInForeground(false);
      AppLockManager.logger.debug("On screen off. Is foreground: " + isForeground + ", isUnlocked: " + ConfigPrefs.isUnlocked(context));
      manager.isForeground = false;
      ConfigPrefs.prefs.putLong(context, "pass_lock_expire_time", 0L);

      Context context1 = context;
      if (ConfigPrefs.isUnlocked(context1)) {
        ConfigPrefs.prefs.putBoolean(context1, "is_unlocked", false);
      }

      long backgroundKeepAliveDuration = SystemClock.elapsedRealtime() - manager.lastBackgroundTime;
      long showLockDelay;
      // Example: going to the background 1500 ms before screen off gives a duration of 1500, so
      // the work is posted with no delay. 5000 ms gives a 1000 ms delay, and so does a duration of
      // zero or less.
      if (backgroundKeepAliveDuration <= 0 || backgroundKeepAliveDuration >= 2 * 1000L) {
        showLockDelay = 1000L;
      } else {
        showLockDelay = 0L;
      }

      Handler handler = new Handler();
      handler.postDelayed(new yb_2(1, this, context), showLockDelay);
    }
  }
}
