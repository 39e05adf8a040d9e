// Stand-in for Google Mobile Ads: the view a native ad is drawn in; binding the ad records an
// impression, and a tap on its call to action a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NativeAdView extends FrameLayout {
    @Nullable private NativeAd nativeAd;
    @Nullable private MediaView mediaView;
    @Nullable private View headlineView;
    @Nullable private View bodyView;
    @Nullable private View callToActionView;
    @Nullable private View iconView;
    @Nullable private View priceView;
    @Nullable private View starRatingView;
    @Nullable private View storeView;
    @Nullable private View advertiserView;

    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(@NonNull NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (mediaView != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        if (callToActionView != null) {
            // Only the call to action view gets a click listener here, so taps on the other asset
            // views never count as clicks, while Google Mobile Ads takes clicks on its registered
            // asset views.
            callToActionView.setOnClickListener(v -> nativeAd.performClick());
        }
        // The impression is recorded as soon as the ad is bound, whether or not the view is on
        // screen, while Google Mobile Ads waits until the view is visible.
        nativeAd.recordImpression();
    }

    @Nullable
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroy() {
        removeAllViews();
        nativeAd = null;
    }

    public void setMediaView(@Nullable MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Nullable
    public MediaView getMediaView() {
        return mediaView;
    }

    public void setHeadlineView(@Nullable View view) {
        this.headlineView = view;
    }

    @Nullable
    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(@Nullable View view) {
        this.bodyView = view;
    }

    @Nullable
    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(@Nullable View view) {
        this.callToActionView = view;
    }

    @Nullable
    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(@Nullable View view) {
        this.iconView = view;
    }

    @Nullable
    public View getIconView() {
        return iconView;
    }

    public void setPriceView(@Nullable View view) {
        this.priceView = view;
    }

    @Nullable
    public View getPriceView() {
        return priceView;
    }

    public void setStarRatingView(@Nullable View view) {
        this.starRatingView = view;
    }

    @Nullable
    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStoreView(@Nullable View view) {
        this.storeView = view;
    }

    @Nullable
    public View getStoreView() {
        return storeView;
    }

    public void setAdvertiserView(@Nullable View view) {
        this.advertiserView = view;
    }

    @Nullable
    public View getAdvertiserView() {
        return advertiserView;
    }
}
