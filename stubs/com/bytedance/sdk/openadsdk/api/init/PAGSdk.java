// Stand-in for Pangle: starting the SDK succeeds when an app id is given and fails otherwise;
// the answer comes on the main thread.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class PAGSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initSuccess;

    private PAGSdk() {
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, @NonNull String message);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * The context is ignored here, unlike Pangle, which needs it to start the SDK.
     */
    public static void init(@NonNull Context context, @NonNull PAGConfig config, @NonNull PAGInitCallback callback) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(config.getAppId())) {
                callback.fail(4000, "app id is empty");
                return;
            }
            initSuccess = true;
            callback.success();
        });
    }
}
