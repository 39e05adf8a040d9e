/*
 * Wraps a UmpCallback for the consent flow: each event goes to the wrapped callback first, then
 * consent analytics are sent and ads are started. onNetworkComplete sets AdDirector.firstUmpHandle
 * or updateUmpHandle depending on the consent state. onComplete reads and clears those flags to
 * send the matching completion events, so the network step must come first for those events to
 * appear. onComplete also initializes AdManager before loading ads.
 */
package ads.interstitial;

import android.app.Activity;

import ads5.AdManager;
import analytics.AnalyticsTracker;
import app.log.Logger2;
import tracking.TrackerListener;
import app.ump.UmpCallback;
import app.ump.UmpConsent;

import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UmpHandleCallback implements UmpCallback {

    public final UmpCallback callback;
    public final Activity activity;
    /**
     * When true, onNetworkComplete sends a "th_ump_request_complete" event.
     */
    public final boolean trackRequest;

    public UmpHandleCallback(UmpCallback umpCallback, Activity activity, boolean paramBoolean) {
        this.callback = umpCallback;
        this.activity = activity;
        this.trackRequest = paramBoolean;
    }

    @Override
    public final void onNetworkComplete() {
        AdDirector.logger.debug("handleUmp onNetworkRequestComplete");

        // A null wrapped callback is allowed and skipped.
        if (callback != null) {
            callback.onNetworkComplete();
        }

        if (trackRequest) {
            Activity currentActivity = activity;
            // Any status code other than 1 is reported as success.
            boolean succeeded = UmpConsent.getConsentStatusCode(currentActivity) != 1;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            String resultValue = succeeded ? "success" : "fail";
            params.put("result", resultValue);
            tracker.trackEvent("th_ump_request_complete", params);
        }

        Activity currentActivity = activity;
        boolean umpEnabled = UmpConsent.debugEnabled;
        boolean canRequestAds = UserMessagingPlatform.getConsentInformation(currentActivity).canRequestAds();

        // While ads cannot be requested, the flag makes onComplete send the first-handle
        // completion event, and the update check below is skipped.
        if (!canRequestAds) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            Map<String, Object> consentData = AdDirector.getConsentInfo(activity);
            tracker.trackEvent("th_ump_first_handle_start", consentData);
            AdDirector.firstUmpHandle = true;
            return;
        }

        int statusCode = UmpConsent.getConsentStatusCode(activity);
        // Reached only when ads can already be requested.
        if (statusCode == 3) {
            AdDirector.updateUmpHandle = true;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            Map<String, Object> consentData = AdDirector.getConsentInfo(activity);
            tracker.trackEvent("th_ump_update_handle_start", consentData);
        }
    }

    @Override
    public final void onComplete() {
        AdDirector.logger.debug("handleUmp onComplete");
        if (callback != null) {
            callback.onComplete();
        }

        // Runs on every completion, whatever the consent outcome; initialization must precede
        // loading.
        AdManager.getInstance().initialize(activity);
        AdManager.getInstance().loadAds();
        boolean isFirstHandle = AdDirector.firstUmpHandle;
        if (isFirstHandle) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            Map<String, Object> consentData = AdDirector.getConsentInfo(activity);
            tracker.trackEvent("th_ump_first_handle_complete", consentData);
            // Cleared so a later completion does not send the event again.
            AdDirector.firstUmpHandle = false;
        }
        boolean isUpdateHandle = AdDirector.updateUmpHandle;
        if (isUpdateHandle) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            Map<String, Object> consentData = AdDirector.getConsentInfo(activity);
            tracker.trackEvent("th_ump_update_handle_complete", consentData);
            AdDirector.updateUmpHandle = false;
        }
        // Listeners are notified only after AdManager has started loading.
        CopyOnWriteArrayList<TrackerListener> listeners = AnalyticsTracker.getInstance().dataListeners;
        for (TrackerListener listener : listeners) {
            listener.onUmpComplete();
        }
        Logger2 log = AdDirector.logger;
    }
}
