/*
 * Lazy process singleton built from MainThreadPoster.application with double-checked locking on a
 * volatile field. unlocked and lastUnlockTime are volatile so threads see each other's writes.
 * clearDelayLock logs and then stores true under "is_unlocked" in ConfigPrefs through the context
 * it is given.
 */
package delaylock;

import android.content.Context;

import app.log.MainThreadPoster;
import app.support.ConfigPrefs;

import core.Logger;

/**
 * Delayed locking: once unlocked, the lock stays open for a while. unlocked tells that the lock
 * was opened in this run of the app; lastUnlockTime (elapsed realtime) when the open period began.
 */
public final class DelayLockManager {
    public static final Logger LOGGER = Logger.forClass(DelayLockManager.class);
    public static volatile DelayLockManager instance;

    public final Context context;
    public volatile boolean unlocked;
    public volatile long lastUnlockTime;

    public DelayLockManager(Context context) {
        this.context = context;
    }

    public static DelayLockManager getInstance() {
        if (instance == null) {
            synchronized (DelayLockManager.class) {
                if (instance == null) {
                    // If MainThreadPoster.application is still null on the first call, the
                    // instance keeps a null context for good.
                    instance = new DelayLockManager(MainThreadPoster.application);
                }
            }
        }
        return instance;
    }

    /**
     * Lifts the lock: the app counts as unlocked until it goes to the background.
     */
    public void clearDelayLock(Context context) {
        LOGGER.i("clearDelayLock");
        ConfigPrefs.prefs.putBoolean(context, "is_unlocked", true);
    }
}
