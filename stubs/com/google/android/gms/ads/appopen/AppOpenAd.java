// Stand-in for Google Mobile Ads: an app open ad; a loaded one shows as a plain placeholder screen.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.PlaceholderAd;
import com.google.android.gms.ads.ResponseInfo;

public class AppOpenAd {
    @NonNull private final String adUnitId;
    @NonNull private final ResponseInfo responseInfo;
    @Nullable private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected AppOpenAd(@NonNull String adUnitId, @NonNull ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    /**
     * The context and the request are ignored. The real SDK fetches the ad over the network; this
     * stub answers on the main thread with a placeholder ad.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull AppOpenAdLoadCallback callback) {
        PlaceholderAd.load(adUnitId, new PlaceholderAd.LoadResult() {
            @Override
            public void onLoaded(@NonNull ResponseInfo responseInfo) {
                callback.onAdLoaded(new AppOpenAd(adUnitId, responseInfo));
            }

            @Override
            public void onFailed(@NonNull LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    @NonNull
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** An ad shows once; a second show fails. */
    public void show(@NonNull Activity activity) {
        if (PlaceholderAd.refuseSecondShow(shown, fullScreenContentCallback)) {
            return;
        }
        shown = true;
        // No paid listener is passed, so this stub reports no paid event for an app open ad.
        PlaceholderAd.showFullScreen(activity, adUnitId, fullScreenContentCallback, null, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
