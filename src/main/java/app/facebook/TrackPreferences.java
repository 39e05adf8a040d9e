/*
 * Holds the one key-value store that tracking channels share across app runs.
 */
package app.facebook;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

/**
 * What the tracking channels keep between runs, such as ad revenue not yet reported.
 */
public final class TrackPreferences {
    public static final KeyValueStore store = StoreFactory.create("th_easytracker");

    private TrackPreferences() {
    }
}
