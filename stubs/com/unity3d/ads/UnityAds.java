// Stand-in for Unity Ads: the SDK's entry. The stand-in has no Unity ads server, so it has no bid
// token to give.
package com.unity3d.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UnityAds {
    private UnityAds() {
    }

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR,
        INVALID_ARGUMENT,
        AD_BLOCKER_DETECTED
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }

    /** Answers a token request: there is no token. */
    public static void b(@NonNull IUnityAdsTokenListener listener) {
        listener.onUnityAdsTokenReady(null);
    }

    /** Reports that starting the SDK failed with an exception. */
    public static void e(@NonNull IUnityAdsInitializationListener listener, @Nullable Throwable error) {
        String message = error == null || error.getMessage() == null ? "Unknown error" : error.getMessage();
        listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, message);
    }
}
