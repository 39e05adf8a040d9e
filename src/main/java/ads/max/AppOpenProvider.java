/*
 * Adapts the shared MAX full-screen loader to app open ads. It supplies the unit id, creates the
 * ad object, swaps in a load listener that reports to AdLoadCallbacks, and shows through
 * MaxFullScreenEvents. When a show ends, its done step loads the next ad.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.json.JSONArray;

import ads5.AdManager;
import adtypes.AdType;

/**
 * The MAX app open ad: the first unit id of the config app open ids.
 */
public final class AppOpenProvider extends MaxFullScreenLoader implements AdManager.AppOpenAdProvider {

    public final Context context;

    public AppOpenProvider(Context context) {
        super(AdType.AppOpen);
        this.context = context;
    }

    @Override
    public String unitId() {
        // The config holds the ids as JSON array text. A missing config or list gives null, which
        // makes doLoadAd skip the load.
        String ids = adManager.config == null ? null : adManager.config.appOpenUnitIds;
        if (ids == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(ids);
            // Only the first id is used, whatever the array's length; an empty array gives null.
            return array.length() == 0 ? null : array.optString(0, null);
        } catch (org.json.JSONException e) {
            // Text that is not a JSON array also gives null instead of failing.
            return null;
        }
    }

    @Override
    public MaxInterstitialAd createAd(String unitId, Context context) {
        return new MaxAppOpenAd(unitId, context);
    }

    /** App open loads report through AdLoadCallbacks. */
    @Override
    public MaxAdListener newLoadListener() {
        // Each load gets a new AdLoadCallbacks tied to this provider.
        AdLoadCallbacks callbacks = new AdLoadCallbacks(this);
        return new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                callbacks.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Clearing ad makes isReady false at once, so the next doLoadAd starts a fresh ad.
                // Unlike the base listener, this one schedules no retry and sets no timestamps
                // itself.
                ad = null;
                callbacks.onAdLoadFailed();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
            }
        };
    }

    @Override
    public void showAd(Activity activity, String scene, AdManager.ShowCallback callback) {
        // done is doLoadAd, not loadAd, so the load after a show keeps the retry count instead of
        // resetting it.
        show(activity, scene, new MaxFullScreenEvents(activity, adType, scene, callback, this::doLoadAd));
    }
}
