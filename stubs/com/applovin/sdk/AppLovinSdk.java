// Stand-in for AppLovin: the SDK's entry. Starting it succeeds when an SDK key is given (the
// answer comes on the main thread); it fails quietly, staying uninitialised, without one.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @NonNull private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    @NonNull private final AppLovinSdkConfiguration configuration = AppLovinSdkConfiguration.ofDevice();
    private volatile boolean initialized;

    private AppLovinSdk() {
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    @NonNull
    public static synchronized AppLovinSdk getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initialize(@NonNull AppLovinSdkInitializationConfiguration config,
                           @Nullable SdkInitializationListener listener) {
        if (TextUtils.isEmpty(config.getSdkKey())) {
            return;
        }
        MAIN.post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    @NonNull
    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    @NonNull
    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    /** The debugger is a screen of the real SDK; the stand-in has none to show. */
    public void showMediationDebugger() {
        android.util.Log.i("AppLovinSdk", "Mediation debugger is not available in the stand-in");
    }
}
