/*
 * Logs each rewarded-ad dismissal together with whether the reward was earned.
 */
package com.velvotra.director.activity;

import ads5.AdManager;

public final class RewardedAdCallback implements AdManager.AdRewardListener {

    @Override
    public final void onDismissed(boolean rewarded) {
        AdsDebugActivity.log.debug("onAdClosed, rewarded: " + rewarded);
    }
}
