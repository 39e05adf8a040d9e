// Stand-in for Pangle: the answer to loading an interstitial.
package com.bytedance.sdk.openadsdk.api.interstitial;

import androidx.annotation.NonNull;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);

    void onError(int code, @NonNull String message);
}
