/*
 * Bench-ad listener that only logs the failed-to-show, shown and closed events, each prefixed with
 * NATIVE_APPOPEN, to AdsDebugActivity's logger.
 */
package com.velvotra.director.activity;

import bench.BenchAdListener;

public final class NativeAppOpenListener implements BenchAdListener {

    @Override
    public final void onAdFailedToShow() {
        AdsDebugActivity.log.debug("NATIVE_APPOPEN onAdFailedToShow");
    }

    @Override
    public final void onAdShown() {
        AdsDebugActivity.log.debug("NATIVE_APPOPEN onAdShown");
    }

    @Override
    public final void onAdClosed() {
        AdsDebugActivity.log.debug("NATIVE_APPOPEN onAdClosed");
    }
}
