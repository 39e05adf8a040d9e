/*
 * A singleton whose listener turns AdManager's impression, click and close events into named
 * analytics events with a parameter map. Every event goes through track. track posts the send to
 * handler when a handler is set, and otherwise sends at once on the calling thread. context,
 * handler and adManager are public fields for callers to fill in.
 */
package tracking;

import android.content.Context;

import java.util.HashMap;

import ads2.AdRevenue;
import ads5.AdEventListener;
import ads5.AdManager;
import adtypes.AdInfo2;
import adtypes.AdType;
import analytics.AnalyticsTracker;

/**
 * Sends the ad impressions, clicks and closes that AdManager reports to analytics.
 */
public final class AdTracker {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final AdTracker instance = new AdTracker();

    public Context context;
    public TrackingHandler handler;
    public AdManager adManager;

    public final AdEventListener eventListener = new AdEventListener() {
        @Override
        public void onAdImpression(AdRevenue adRevenue) {
            // Impressions carry the full revenue record: type, network, unit, scene, value and
            // currency.
            HashMap<String, Object> params = new HashMap<>();
            params.put("ad_type", adRevenue.adType);
            params.put("network", adRevenue.network);
            params.put("ad_unit", adRevenue.adUnit);
            params.put("scene", adRevenue.scene);
            params.put("value", adRevenue.revenue);
            params.put("currency", adRevenue.currency);
            track("th_ad_impression", params);
        }

        @Override
        public void onAdClicked(AdType adType, AdInfo2 adInfo) {
            track("th_ad_click", params(adType, adInfo));
        }

        @Override
        public void onAdClosed(AdType adType, AdInfo2 adInfo) {
            track("th_ad_close", params(adType, adInfo));
        }
    };

    public static AdTracker getInstance() {
        return instance;
    }

    /**
     * Clicks and closes carry only the type's name and the scene.
     */
    private static HashMap<String, Object> params(AdType adType, AdInfo2 adInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_type", adType.getName());
        params.put("scene", adInfo.scene);
        return params;
    }

    private void track(String event, HashMap<String, Object> params) {
        // The lambda captures the map, which may be read later on the handler's thread, so the map
        // must not be changed after track is called.
        Runnable send = () -> AnalyticsTracker.getInstance().trackEvent(event, params);
        if (handler != null) {
            handler.post(send);
        } else {
            send.run();
        }
    }
}
