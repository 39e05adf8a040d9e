// Stand-in for Google Mobile Ads: an interstitial; a loaded one shows as a plain placeholder screen.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.PlaceholderAd;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    @NonNull private final String adUnitId;
    @NonNull private final ResponseInfo responseInfo;
    @Nullable private FullScreenContentCallback fullScreenContentCallback;
    @Nullable private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected InterstitialAd(@NonNull String adUnitId, @NonNull ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    /**
     * The context and the ad request are ignored here, and only the ad unit id reaches
     * PlaceholderAd.load, while Google Mobile Ads uses both to make its request.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback callback) {
        PlaceholderAd.load(adUnitId, new PlaceholderAd.LoadResult() {
            @Override
            public void onLoaded(@NonNull ResponseInfo responseInfo) {
                callback.onAdLoaded(new InterstitialAd(adUnitId, responseInfo));
            }

            @Override
            public void onFailed(@NonNull LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @NonNull
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    @Nullable
    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    @Nullable
    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    /** An ad shows once; a second show fails. */
    public void show(@NonNull Activity activity) {
        if (PlaceholderAd.refuseSecondShow(shown, fullScreenContentCallback)) {
            return;
        }
        shown = true;
        PlaceholderAd.showFullScreen(activity, adUnitId, fullScreenContentCallback, onPaidEventListener, null);
    }
}
