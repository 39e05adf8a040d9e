/*
 * Runs the wrapped action as soon as the interstitial ad controller reports that the ad has
 * started showing.
 */
package com.drasavik.main.ui.activity;

import com.applovin.impl.pa_2;

import ads.interstitial.InterstitialAdController;

public final class FinishCallback implements InterstitialAdController.AdShowCallback {
    public final pa_2 finishAction;

    public FinishCallback(pa_2 finishAction) {
        this.finishAction = finishAction;
    }

    @Override
    public final void onAdShowing() {
        finishAction.run();
    }

}
