/*
 * Reports a failed interstitial load to the listener stored in the holder. It sends a LOAD_FAILED
 * result with the SDK error's code and message and names the holder's ad as the failed unit.
 * Wrapping the report in a Runnable lets it be posted and run later.
 */
package ads.async;

import adresult.AdResult;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialLoadErrorRunnable implements Runnable {
    public final AdCallbacks.LoadHolder holder;
    public final LoadAdError error;

    public InterstitialLoadErrorRunnable(AdCallbacks.LoadHolder loadHolder, LoadAdError loadAdError) {
        this.holder = loadHolder;
        this.error = loadAdError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdCallbacks.LoadHolder loadHolder = this.holder;
        AdError adError = this.error;
        loadHolder.listener.onAdUnitError(loadHolder.ad, new AdResult(AdResult.LOAD_FAILED, adError.getCode(), adError.getMessage()));
    }
}
