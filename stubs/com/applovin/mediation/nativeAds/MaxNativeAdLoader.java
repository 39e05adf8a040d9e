// Stand-in for AppLovin MAX: loads native ads of one unit: a MaxNativeAdView at once for a unit id,
// a failure (code -5001) for an empty one.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxPlaceholder;

public final class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Unlike the real loader, which requests an ad from the network, this stub answers on the
        // next main-thread turn with a fixed placeholder view, or with a -5001 failure for an
        // empty unit id.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onNativeAdLoadFailed(adUnitId, MaxPlaceholder.newError(-5001, "Ad unit id is empty"));
                return;
            }
            MaxNativeAdView view = new MaxNativeAdView(context);
            view.setOnClickListener(v -> listener.onNativeAdClicked(
                    MaxPlaceholder.newAd(MaxAdFormat.NATIVE, adUnitId, null)));
            listener.onNativeAdLoaded(view, MaxPlaceholder.newAd(MaxAdFormat.NATIVE, adUnitId, null));
        });
    }
}
