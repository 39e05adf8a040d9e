/*
 * Holds the refresh interval in milliseconds, 12 × 60 × 60 × 1000 = 43,200,000, and a shared store
 * that reads the same prefs as PrefsHolder.
 */
package app.remoteconfig;

import app.prefs.KeyValueStore;

/** When remote config was last refreshed, and how long a refresh stays fresh (12 hours). */
public final class CacheTimes {
    public static final long REFRESH_INTERVAL = 12L * 60L * 60L * 1000L;
    public static final RefreshStore refreshStore = new RefreshStore();

    public static final class RefreshStore {
        public final KeyValueStore prefs = PrefsHolder.store;
    }
}
