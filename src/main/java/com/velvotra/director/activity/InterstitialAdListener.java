/*
 * Logs interstitial shown and failed-to-show events to AdsDebugActivity's logger and does nothing
 * else.
 */
package com.velvotra.director.activity;

import ads5.AdManager;

public final class InterstitialAdListener implements AdManager.InterstitialAdCallback {

    @Override
    public final void onAdShowed() {
        AdsDebugActivity.log.debug("onAdShowed interstitial ad");
    }

    @Override
    public final void onAdFailedToShow() {
        AdsDebugActivity.log.debug("onAdFailedToShow interstitial ad");
    }
}
