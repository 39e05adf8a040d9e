/*
 * Reads the lock settings from ConfigPrefs.
 */
package lock;

import android.content.Context;

import app.support.ConfigPrefs;

/**
 * The lock's switches in the settings.
 */
public final class LockSettings {

    /**
     * True while the app lock is turned off.
     */
    public static boolean isLockDisabled(Context context) {
        // enable_lock defaults to false, so when nothing is stored the lock counts as disabled.
        return !ConfigPrefs.prefs.getBoolean(context, "enable_lock", false);
    }
}
