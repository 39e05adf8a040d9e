// Stand-in for Pangle: the answer to loading an app open ad.
package com.bytedance.sdk.openadsdk.api.open;

import androidx.annotation.NonNull;

public interface PAGAppOpenAdLoadListener {
    void onAdLoaded(PAGAppOpenAd ad);

    void onError(int code, @NonNull String message);
}
