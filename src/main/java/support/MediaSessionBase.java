/*
 * Wraps SharedPreferences reads and writes. Every write goes through edit() and apply(), which
 * updates memory at once and writes to disk in the background.
 */
package support;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Small SharedPreferences helpers the BidMachine stores use: each write is applied at once. */
public final class MediaSessionBase {
    private MediaSessionBase() {
    }

    @Nullable
    public static String getString(@NonNull SharedPreferences preferences, @NonNull String key) {
        return preferences.getString(key, null);
    }

    public static void putString(@NonNull SharedPreferences preferences, @NonNull String key, @Nullable String value) {
        // A null value removes the key, as SharedPreferences does for putString.
        preferences.edit().putString(key, value).apply();
    }

    public static long getLong(@NonNull SharedPreferences preferences, @NonNull String key, long defaultValue) {
        // Throws ClassCastException when the key holds a value of another type.
        return preferences.getLong(key, defaultValue);
    }

    public static void remove(@NonNull SharedPreferences preferences, @NonNull String key) {
        preferences.edit().remove(key).apply();
    }
}
