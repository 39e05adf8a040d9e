/*
 * Keeps a persistent count of downloaded files opened in another app, stored through ConfigPrefs
 * under file_opened_count.
 */
package app.usage;

import android.content.Context;

import app.support.ConfigPrefs;

/**
 * Counts how often the user does things the app keeps track of, such as opening a downloaded file.
 */
public final class UsageTracker {
    private static volatile UsageTracker instance;

    private UsageTracker() {
    }

    public static UsageTracker getInstance() {
        if (instance == null) {
            synchronized (UsageTracker.class) {
                if (instance == null) {
                    instance = new UsageTracker();
                }
            }
        }
        return instance;
    }

    /** One more downloaded file opened with another app. */
    public static void recordFileOpened(Context context) {
        // The method is static, so it needs no instance, and a null context skips counting.
        if (context == null) {
            return;
        }
        // Reads the count, adds one and writes it back: a stored 4 becomes 5, and a missing value
        // becomes 1.
        long count = ConfigPrefs.prefs.getLong(context, "file_opened_count", 0L);
        ConfigPrefs.prefs.putLong(context, "file_opened_count", count + 1);
    }
}
