// Stand-in for Pangle: an interstitial; a loaded one shows as a plain placeholder screen.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.PAGPlaceholder;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public class PAGInterstitialAd {
    @NonNull private final String slotId;
    @Nullable private PAGInterstitialAdInteractionCallback listener;
    private boolean shown;

    PAGInterstitialAd(@NonNull String slotId) {
        this.slotId = slotId;
    }

    public static void loadAd(@NonNull String slotId, @NonNull PAGInterstitialRequest request,
                              @NonNull PAGInterstitialAdLoadListener listener) {
        // The request is ignored here, unlike Pangle, which sends it when fetching an ad.
        PAGPlaceholder.load(slotId, () -> listener.onAdLoaded(new PAGInterstitialAd(slotId)), listener::onError);
    }

    public void setAdInteractionListener(@Nullable PAGInterstitialAdInteractionCallback listener) {
        this.listener = listener;
    }

    /** An ad shows once; a second show fails. */
    public void show(@Nullable Activity activity) {
        if (shown) {
            if (listener != null) {
                listener.onAdShowFailed(new PAGErrorModel(PAGPlaceholder.ERROR_INVALID_REQUEST, "ad already shown"));
            }
            return;
        }
        shown = true;
        PAGPlaceholder.show(activity, slotId, new PAGPlaceholder.Events() {
            @Override
            public void onShowed() {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onDismissed() {
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onShowFailed(@NonNull PAGErrorModel error) {
                if (listener != null) {
                    listener.onAdShowFailed(error);
                }
            }
        });
    }
}
