// Stand-in for the User Messaging Platform: debug settings of a consent request.
package com.google.android.ump;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConsentDebugSettings {
    private final int debugGeography;
    @NonNull private final List<String> testDeviceHashedIds;

    ConsentDebugSettings(int debugGeography, @NonNull List<String> testDeviceHashedIds) {
        this.debugGeography = debugGeography;
        this.testDeviceHashedIds = Collections.unmodifiableList(new ArrayList<>(testDeviceHashedIds));
    }

    public int getDebugGeography() {
        return debugGeography;
    }

    @NonNull
    public List<String> getTestDeviceHashedIds() {
        return testDeviceHashedIds;
    }

    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;

        private DebugGeography() {
        }
    }

    public static final class Builder {
        private int debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        @NonNull private final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(@NonNull Context context) {
        }

        @NonNull
        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        @NonNull
        public Builder addTestDeviceHashedId(@NonNull String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        @NonNull
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography, testDeviceHashedIds);
        }
    }
}
