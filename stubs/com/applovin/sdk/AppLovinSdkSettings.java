// Stand-in for AppLovin: the SDK's settings, kept as they are set.
package com.applovin.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private volatile boolean muted;
    private volatile boolean verboseLogging;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        // Only the flag is stored: the real SDK writes verbose logs while it is on, and this stub
        // never logs.
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    /** Sets an extra parameter; null removes it. */
    public synchronized void setExtraParameter(@NonNull String key, @Nullable String value) {
        if (value == null) {
            extraParameters.remove(key);
        } else {
            extraParameters.put(key, value);
        }
    }

    @NonNull
    public synchronized Map<String, String> getExtraParameters() {
        return Collections.unmodifiableMap(new HashMap<>(extraParameters));
    }
}
