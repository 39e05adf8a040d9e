// Stand-in for Pangle: the events of a shown an app open ad.
package com.bytedance.sdk.openadsdk.api.open;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public abstract class PAGAppOpenAdInteractionCallback {
    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdShowFailed(@NonNull PAGErrorModel errorModel) {
    }
}
