// Stand-in for the Meta (Facebook) SDK: starting it always succeeds, on the main thread; nothing
// is sent.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FacebookSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(@NonNull Context context, @Nullable InitializeCallback callback) {
        // No app id is checked here; the Meta SDK throws FacebookException when none is set.
        applicationContext = context.getApplicationContext();
        MAIN.post(() -> {
            initialized = true;
            if (callback != null) {
                callback.onInitialized();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    @Nullable
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
