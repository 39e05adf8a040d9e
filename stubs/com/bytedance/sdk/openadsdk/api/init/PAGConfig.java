// Stand-in for Pangle: the settings the SDK is started with.
package com.bytedance.sdk.openadsdk.api.init;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PAGConfig {
    @Nullable private final String appId;
    private final boolean debugLog;
    private final boolean supportMultiProcess;

    PAGConfig(@NonNull Builder builder) {
        this.appId = builder.appId;
        this.debugLog = builder.debugLog;
        this.supportMultiProcess = builder.supportMultiProcess;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    public boolean isDebugLog() {
        return debugLog;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    /**
     * This builder keeps only the app id and the debug-log and multi-process flags, while Pangle's
     * also takes other settings, such as the app icon.
     */
    public static final class Builder {
        @Nullable String appId;
        boolean debugLog;
        boolean supportMultiProcess;

        @NonNull
        public Builder appId(@Nullable String appId) {
            this.appId = appId;
            return this;
        }

        @NonNull
        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        @NonNull
        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        @NonNull
        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
