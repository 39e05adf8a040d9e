/*
 * Bench-ad listener that only logs failed-to-show, shown and closed events to AdsDebugActivity's
 * logger, using the same messages as PangleAppOpenFallbackListener.
 */
package com.velvotra.director.activity;

import bench.BenchAdListener;

public final class PangleAppOpenListener implements BenchAdListener {

    @Override
    public final void onAdFailedToShow() {
        AdsDebugActivity.log.debug("Pangle AppOpen onAdFailedToShow");
    }

    @Override
    public final void onAdShown() {
        AdsDebugActivity.log.debug("Pangle AppOpen onAdShown");
    }

    @Override
    public final void onAdClosed() {
        AdsDebugActivity.log.debug("Pangle AppOpen onAdClosed");
    }
}
