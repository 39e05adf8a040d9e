/*
 * Opens the preferences file named BidMachinePref in private mode once and reuses it, and reads
 * longs with -1 standing for absent.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import storage.PreferenceStore;

import support.MediaSessionBase;

public final class PreferencesProvider {
    @Nullable
    public static SharedPreferences preferences;

    @NonNull
    public static final PreferenceStore lock;

    static {
        lock = new PreferenceStore();
    }

    @NonNull
    public static SharedPreferences getPreferences(@NonNull Context context) {
        if (preferences == null) {
            // The context is used only on the first call; the file name is fixed.
            preferences = context.getSharedPreferences("BidMachinePref", 0);
        }
        return preferences;
    }

    @Nullable
    public static Long getLongOrNull(@NonNull SharedPreferences preferences, @NonNull String key) {
        long value = MediaSessionBase.getLong(preferences, key, -1L);
        // A stored value of exactly -1 also comes back as null, the same as a missing key.
        if (value != -1L) {
            return value;
        }
        return null;
    }
}
