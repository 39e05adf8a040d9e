/*
 * Wraps a Runnable so it can go where the ad controller expects an AdShowCallback. Each onAdDone
 * call runs the action once, on the caller's thread.
 */
package app.download.ui;

import ads.interstitial.InterstitialAdController;

/**
 * Runs the deferred action once the interstitial flow reports it is done.
 */
public final class InterstitialShowCallback implements InterstitialAdController.AdShowCallback {
    public final Runnable action;

    public InterstitialShowCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onAdDone() {
        this.action.run();
    }
}
