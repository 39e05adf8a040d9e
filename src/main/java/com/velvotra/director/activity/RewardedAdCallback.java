package com.velvotra.director.activity;

import adcore.AdManager;

/**
 * Logs whether a reward was earned when the rewarded ad closes.
 */
public final class RewardedAdCallback implements AdManager.AdRewardListener {

    @Override
    public final void onAdClosed(boolean rewarded) {
        AdsDebugActivity.log.debug("onAdClosed, rewarded: " + rewarded);
    }
}
