/*
 * Forwards a paid event for one shown interstitial to PaidEventReporter. It adds the scene and
 * per-show request id captured at show time, plus the ad's own unit id and response info. The
 * value is logged in currency units by dividing the micros by one million.
 */
package ads3;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adtypes.AdType;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final String scene;
    public final String requestId;
    public final Bundle extras;
    public final InterstitialAdProvider provider;
    public final InterstitialAd interstitialAd;

    public InterstitialPaidListener(
            InterstitialAdProvider provider,
            InterstitialAd interstitialAd,
            String scene, String requestId, Bundle extras) {
        this.provider = provider;
        this.interstitialAd = interstitialAd;
        this.scene = scene;
        this.requestId = requestId;
        this.extras = extras;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        InterstitialAdProvider.logger.debug("onPaidEventListener, adValue: "
                + adValue.getValueMicros() * 1.0 / 1E06 + ", currency: " + adValue.getCurrencyCode());
        Context context = provider.appContext;
        // The unit id is read from the ad itself rather than from the config.
        String adUnitId = interstitialAd.getAdUnitId();
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
        PaidEventReporter.report(context, AdType.Interstitial, adUnitId, responseInfo, adValue,
                scene, requestId, extras);
    }
}
