/*
 * Runs the wrapped OpenFileRunnable once the interstitial controller reports onAdDone, so the file
 * opens after the ad.
 */
package app.download.ui;

import ads.interstitial.InterstitialAdController;

public final class OpenFileCallback implements InterstitialAdController.AdShowCallback {
    public final OpenFileRunnable runnable;

    public OpenFileCallback(OpenFileRunnable run) {
        this.runnable = run;
    }

    @Override
    public final void onAdDone() {
        this.runnable.run();
    }
}
