// Stand-in for AppLovin: what the SDK is started with: the SDK key and the mediation provider.
package com.applovin.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppLovinSdkInitializationConfiguration {
    @Nullable private final String sdkKey;
    @Nullable private final String mediationProvider;

    AppLovinSdkInitializationConfiguration(@Nullable String sdkKey, @Nullable String mediationProvider) {
        this.sdkKey = sdkKey;
        this.mediationProvider = mediationProvider;
    }

    @NonNull
    public static Builder builder(@Nullable String sdkKey, @NonNull Context context) {
        return new Builder(sdkKey);
    }

    @Nullable
    public String getSdkKey() {
        return sdkKey;
    }

    @Nullable
    public String getMediationProvider() {
        return mediationProvider;
    }

    /**
     * This builder keeps only the SDK key and the mediation provider, while the real one also
     * takes other settings, such as test device advertising ids.
     */
    public static final class Builder {
        @Nullable private final String sdkKey;
        @Nullable private String mediationProvider;

        Builder(@Nullable String sdkKey) {
            this.sdkKey = sdkKey;
        }

        @NonNull
        public Builder setMediationProvider(@Nullable String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        @NonNull
        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider);
        }
    }
}
