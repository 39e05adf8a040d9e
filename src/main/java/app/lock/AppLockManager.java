package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import java.util.HashSet;

import app.log.Logger2;
import app.support.ConfigPrefs;
import app.support.PinLockHelper;

/**
 * Shows the passcode screen over the app when the app lock is on and the app is not unlocked.
 */
public final class AppLockManager {

    public static final Logger2 logger = new Logger2("AppLockManager");
    /** Class names of activities that are never covered by the lock. */
    public static final HashSet<String> ignoreActivities = new HashSet<>();
    public static volatile AppLockManager instance;

    public Context context;
    public boolean isForeground;
    /** When the app last went to the background (elapsed realtime). */
    public long lastBackgroundTime;

    public static AppLockManager getInstance() {
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    instance = new AppLockManager();
                }
            }
        }
        return instance;
    }

    /** Set by skipLockOnce: the next lock is not shown. */
    public boolean skipNextLock;

    /** The next lock is skipped, e.g. when the app went to the background for an ad. */
    public void skipLockOnce(Context activity) {
        logger.debug("Skip lock once, activity: " + activity.getClass().getSimpleName());
        skipNextLock = true;
    }

    public void showLock(Activity activity, LockTrigger trigger) {
        if (activity == null || activity instanceof PasscodeLockActivity) {
            return;
        }
        if (skipNextLock) {
            skipNextLock = false;
            return;
        }
        if (!ConfigPrefs.prefs.getBoolean(activity, "enable_lock", false) || !new PinLockHelper(activity).hasPin()) {
            return;
        }
        if (ConfigPrefs.isUnlocked(activity)) {
            return;
        }
        logger.debug("Show locking, trigger: " + trigger + ", activity: " + activity.getClass().getSimpleName());
        Intent intent = new Intent(activity, PasscodeLockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /** What brought the lock up. */
    public enum LockTrigger {
        Resume, ForeGround, ScreenOff
    }
}
