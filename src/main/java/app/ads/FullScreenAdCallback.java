/*
 * Adapts Google's full-screen ad callbacks to the waterfall's AdEventRelay: clicks, impressions
 * and show failures are forwarded, with a show failure's code and message wrapped in an AdResult
 * of SHOW_FAILED status. The callback passed in must be an AdEventRelay and its listener a
 * FullscreenAdListener, or the casts throw.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import fullscreen.FullscreenAdListener;
import result.AdResult;
import waterfall.AdEventListener;
import waterfall.AdEventRelay;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final AdEventListener callback;

    public FullScreenAdCallback(AdEventListener adEventListener) {
        this.callback = adEventListener;
    }

    @Override
    public final void onAdClicked() {
        ((AdEventRelay) this.callback).onAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Dismissal reports onAdFinished before onAdClosed to the same listener.
        AdEventRelay adCallback = (AdEventRelay) this.callback;
        ((FullscreenAdListener) adCallback.listener).onAdFinished();
        ((FullscreenAdListener) adCallback.listener).onAdClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdResult adResult = AdResult.SHOW_FAILED;
        AdResult result = new AdResult(adResult, adError.getCode(), adError.getMessage());
        ((AdEventRelay) this.callback).onShowFailed(result);
    }

    @Override
    public final void onAdImpression() {
        ((AdEventRelay) this.callback).onImpression();
    }
}
