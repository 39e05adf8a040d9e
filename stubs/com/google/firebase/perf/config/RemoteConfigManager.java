// Stand-in for Firebase Performance: its remote settings; there are none to fetch, so it keeps
// its defaults and notes how the last fetch ended.
package com.google.firebase.perf.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    private volatile boolean lastFetchActivated;
    @Nullable private volatile Exception lastFetchError;

    @NonNull
    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /** A fetch failed. */
    public static void a(@NonNull RemoteConfigManager manager, @NonNull Exception error) {
        manager.lastFetchError = error;
        manager.lastFetchActivated = false;
    }

    /** A fetch completed; activated tells whether new values were taken. */
    public static void b(@NonNull RemoteConfigManager manager, @Nullable Boolean activated) {
        manager.lastFetchError = null;
        manager.lastFetchActivated = Boolean.TRUE.equals(activated);
    }

    public boolean isLastFetchActivated() {
        return lastFetchActivated;
    }

    @Nullable
    public Exception getLastFetchError() {
        return lastFetchError;
    }
}
