// Stand-in for Google Mobile Ads: a native ad; the placeholder has a headline, a body and a
// call to action, and no pictures, price, store or rating.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.PlaceholderAd;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    @NonNull private final String adUnitId;
    @NonNull private final ResponseInfo responseInfo;
    @NonNull private final MediaContent mediaContent = new MediaContent();
    @Nullable private final AdListener adListener;
    @Nullable private OnPaidEventListener onPaidEventListener;
    private boolean destroyed;

    public NativeAd(@NonNull String adUnitId, @NonNull ResponseInfo responseInfo, @Nullable AdListener adListener) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
        this.adListener = adListener;
    }

    @NonNull
    public String getHeadline() {
        // A fixed headline, while Google Mobile Ads returns the served ad's headline.
        return "Ad";
    }

    @Nullable
    public String getBody() {
        // The body is the ad unit id and not text from a served ad. The call to action below is
        // also fixed, and there is never an icon, image, rating, store, price or advertiser.
        return adUnitId;
    }

    @Nullable
    public String getCallToAction() {
        return "Open";
    }

    @Nullable
    public Image getIcon() {
        return null;
    }

    @NonNull
    public List<Image> getImages() {
        return new ArrayList<>();
    }

    @Nullable
    public Double getStarRating() {
        return null;
    }

    @Nullable
    public String getStore() {
        return null;
    }

    @Nullable
    public String getPrice() {
        return null;
    }

    @Nullable
    public String getAdvertiser() {
        return null;
    }

    @NonNull
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    @NonNull
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Called once the ad is bound to a view on screen: an impression and a paid event. */
    void recordImpression() {
        if (destroyed) {
            return;
        }
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(PlaceholderAd.newAdValue());
        }
    }

    void performClick() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }

    public abstract static class Image {
        @Nullable
        public abstract Drawable getDrawable();

        @Nullable
        public abstract Uri getUri();

        public abstract double getScale();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }
}
