/*
 * Reads and clears the lock's saved state through the same store as ConfigPrefs.prefs, and every
 * call passes its Context on to that store.
 */
package security;

import android.content.Context;

import app.prefs.KeyValueStore;
import app.support.ConfigPrefs;

import java.util.Date;

/**
 * The lock's stored state: the passcode, the failed attempts and the unlock switches. It shares
 * the app's main preference store.
 */
public final class LockPrefs {
    public static final KeyValueStore prefs = ConfigPrefs.prefs;

    /**
     * When the last wrong passcode was entered; null when none is recorded.
     */
    public static Date getLastUnlockFailDate(Context context) {
        // A missing entry reads as 0, the same as no recorded failure.
        long time = prefs.getLong(context, "KEY_LAST_UNLOCK_FAIL_DATE", 0L);
        // A time of 0 or less gives null, so a stored 0 never turns into the epoch date.
        return time > 0 ? new Date(time) : null;
    }

    /**
     * Forgets the failed attempts after a right passcode.
     */
    public static void clearLockState(Context context) {
        ConfigPrefs.checkUnlockFailState(context);
    }
}
