/*
 * Relays the Mobile Ads SDK's full-screen show events to the waterfall's event sink. Every method
 * casts the sink to AdEventListener, so passing any other AdEventSink fails with
 * ClassCastException on the first event.
 */
package ads.async;

import adresult.AdResult;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.gam.waterfall.AdEventListener;
import app.gam.waterfall.AdEventSink;

import fullscreen.FullscreenAdListener;

public final class FullScreenCallbackForwarder extends FullScreenContentCallback {
    public final AdEventSink sink;

    public FullScreenCallbackForwarder(AdEventSink adEventSink) {
        this.sink = adEventSink;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        ((AdEventListener) this.sink).onAdClicked();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        // Dismissal notifies the listener's target, which must be a FullscreenAdListener, first
        // that the ad finished and then that it closed.
        AdEventSink adEventSink = this.sink;
        ((FullscreenAdListener) ((AdEventListener) adEventSink).target).onAdFinished();
        ((FullscreenAdListener) ((AdEventListener) adEventSink).target).onAdClosed();
    }

    /**
     * A show failure becomes a SHOW_FAILED result carrying the SDK's error code and message.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        ((AdEventListener) this.sink).onAdFailed(new AdResult(AdResult.SHOW_FAILED, adError.getCode(), adError.getMessage()));
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
        ((AdEventListener) this.sink).onImpression();
    }
}
