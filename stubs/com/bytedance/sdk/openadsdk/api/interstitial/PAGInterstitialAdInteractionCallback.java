// Stand-in for Pangle: the events of a shown an interstitial.
package com.bytedance.sdk.openadsdk.api.interstitial;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public abstract class PAGInterstitialAdInteractionCallback {
    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdShowFailed(@NonNull PAGErrorModel errorModel) {
    }
}
