// Stand-in for Google Mobile Ads: a rewarded ad; a loaded one shows as a plain placeholder screen
// and grants its reward when the user closes it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlaceholderAd;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    @NonNull private final String adUnitId;
    @NonNull private final ResponseInfo responseInfo;
    @Nullable private FullScreenContentCallback fullScreenContentCallback;
    @Nullable private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected RewardedAd(@NonNull String adUnitId, @NonNull ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    /**
     * The context and the ad request are ignored here, and only the ad unit id reaches
     * PlaceholderAd.load.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull RewardedAdLoadCallback callback) {
        PlaceholderAd.load(adUnitId, new PlaceholderAd.LoadResult() {
            @Override
            public void onLoaded(@NonNull ResponseInfo responseInfo) {
                callback.onAdLoaded(new RewardedAd(adUnitId, responseInfo));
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

    @NonNull
    public RewardItem getRewardItem() {
        // Every ad gives the same DEFAULT_REWARD, while in Google Mobile Ads the reward comes from
        // the ad unit's settings.
        return RewardItem.DEFAULT_REWARD;
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** An ad shows once; a second show fails. The reward is reported before dismissal. */
    public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener rewardListener) {
        if (PlaceholderAd.refuseSecondShow(shown, fullScreenContentCallback)) {
            return;
        }
        shown = true;
        PlaceholderAd.showFullScreen(activity, adUnitId, fullScreenContentCallback, onPaidEventListener,
                () -> rewardListener.onUserEarnedReward(getRewardItem()));
    }
}
