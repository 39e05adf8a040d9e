/*
 * Runs an ad's close notification: a full-screen listener is told the ad closed, with whether
 * finish was tracked, and the ad is then destroyed if duplicate showing is disabled.
 */
package io.bidmachine;

public final class AdCloseNotifier implements Runnable {

    public final BidMachineAd.AdEventCallback adRef;

    public AdCloseNotifier(BidMachineAd.AdEventCallback callback) {
        this.adRef = callback;
    }

    @Override
    public final void run() {
        BidMachineAd ad = this.adRef.outer;
        if (ad.listener instanceof AdFullScreenListener) {
            ad.log("notify AdClosed");
            ((AdFullScreenListener) ad.listener).onAdClosed(ad, ad.isFinishTracked.get());
        }
        // Destroy comes after the close callback, so the listener is notified before teardown.
        if (ad.isDuplicateShowDisabled()) {
            ad.log("duplicate showing is disabled, starting destroy internally");
            ad.destroy();
        }
    }
}
