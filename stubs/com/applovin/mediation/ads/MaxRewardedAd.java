// Stand-in for AppLovin MAX: a rewarded ad of one unit; it grants its reward when closed (see
// MaxPlaceholder).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public final class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    /**
     * Builds a new ad on every call, unlike MAX, which gives back one shared instance for each ad
     * unit id.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        return new MaxRewardedAd(adUnitId, context);
    }

    @Override
    protected MaxAdFormat format() {
        return MaxAdFormat.REWARDED;
    }

    @Override
    public void showAd(String placement, Activity activity) {
        ready = false;
        MaxReward reward = new MaxReward() {
            public String getLabel() {
                return "reward";
            }

            public int getAmount() {
                return 1;
            }
        };
        MaxPlaceholder.show(activity, format(), adUnitId, placement, listener, revenueListener, () -> {
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(
                        MaxPlaceholder.newAd(format(), adUnitId, placement), reward);
            }
        });
    }
}
