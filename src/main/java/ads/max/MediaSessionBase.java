/*
 * Supplies the interstitial format to MaxFullScreenLoader: the unit id comes from the config and a
 * new MaxInterstitialAd is built for it. Each show wraps the caller's callback, scene and activity
 * in a fresh MaxFullScreenEvents that also gets this loader's doLoadAd.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;

import ads5.AdManager;
import adtypes.AdType;

/**
 * The MAX interstitial of the config.
 */
public final class MediaSessionBase extends MaxFullScreenLoader implements AdManager.InterstitialAd2 {

    public MediaSessionBase() {
        super(AdType.Interstitial);
    }

    @Override
    public String unitId() {
        // Null while no config is set, and the loader then has no unit id to load with.
        return adManager.config == null ? null : adManager.config.interstitialUnitId;
    }

    @Override
    public MaxInterstitialAd createAd(String unitId, Context context) {
        return new MaxInterstitialAd(unitId, context);
    }

    @Override
    public void showAd(Activity activity, String scene, AdManager.InterstitialAdCallback callback) {
        show(activity, scene, new MaxFullScreenEvents(activity, adType, scene, callback, this::doLoadAd));
    }
}
