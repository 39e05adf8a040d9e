// Stand-in for Google Mobile Ads: loads native ads; a load answers with a placeholder native ad.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
    @NonNull private final String adUnitId;
    @Nullable private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    @Nullable private final AdListener adListener;
    private boolean loading;

    AdLoader(@NonNull Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The request argument is ignored here. The real SDK fetches an ad over the network; this stub
     * answers on the main thread with a placeholder native ad, or with a failure when the unit id
     * is empty.
     */
    public void loadAd(@NonNull AdRequest adRequest) {
        loading = true;
        PlaceholderAd.load(adUnitId, new PlaceholderAd.LoadResult() {
            @Override
            public void onLoaded(@NonNull ResponseInfo responseInfo) {
                loading = false;
                if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onNativeAdLoaded(new NativeAd(adUnitId, responseInfo, adListener));
                }
            }

            @Override
            public void onFailed(@NonNull LoadAdError error) {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public static final class Builder {
        @NonNull final String adUnitId;
        @Nullable NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        @Nullable AdListener adListener;
        @Nullable NativeAdOptions nativeAdOptions;

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            this.adListener = listener;
            return this;
        }

        @NonNull
        public Builder withNativeAdOptions(@NonNull NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        @NonNull
        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
