/*
 * Bench-ad listener that only logs the failed-to-show, shown and closed events, each prefixed with
 * NATIVE_INTERSTITIAL, to AdsDebugActivity's logger.
 */
package com.velvotra.director.activity;

import bench.BenchAdListener;

public final class NativeInterstitialListener implements BenchAdListener {

    @Override
    public final void onAdFailedToShow() {
        AdsDebugActivity.log.debug("NATIVE_INTERSTITIAL onAdFailedToShow");
    }

    @Override
    public final void onAdShown() {
        AdsDebugActivity.log.debug("NATIVE_INTERSTITIAL onAdShown");
    }

    @Override
    public final void onAdClosed() {
        AdsDebugActivity.log.debug("NATIVE_INTERSTITIAL onAdClosed");
    }
}
