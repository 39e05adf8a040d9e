/*
 * Runnable whose kind code picks the action. Kinds 0–2 forward their two values to static helpers
 * or to an analytics listener; any other kind runs the consent startup. That path reads the
 * advertising ID cached on AdDirector and looks for a matching entry in the remote-config
 * "UmpTest" list. The entry, if found, sets debug mode and decides whether the consent flow runs
 * at all. With consent off, it completes the callback and starts ad initialisation directly;
 * otherwise it stores a config flag and hands off to UmpConsent.handleUmp.
 */
package app.task;

import ads.interstitial.AdDirector;
import ads.interstitial.ConsentDefaults;
import ads.interstitial.UmpTestConfig;
import ads5.AdManager;
import android.app.Activity;
import android.media.metrics.NetworkEvent;
import android.text.TextUtils;

import analytics.AnalyticsTracker;
import app.log.Logger2;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.inmobi.media.Uk;
import com.inmobi.media.xk_2;
import app.events.AnalyticsListener;
import app.ump.UmpCallback;
import app.ump.UmpConsent;
import app.ump.UmpPrefs;

public final class ConsentFlowRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public ConsentFlowRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: Uk.a((Uk) this.target, (xk_2) this.arg); return;
            case 1: com.applovin.impl.v2_2.e((AppLovinBidTokenCollectionListener) this.target, (String) this.arg); return;
            case 2: AnalyticsListener.reportNetworkEvent((AnalyticsListener) this.target, (NetworkEvent) this.arg); return;
            default:
                Activity activity = (Activity) this.target;
                UmpCallback callback = (UmpCallback) this.arg;
                Logger2 logger = AdDirector.logger;
                String gaid = AdDirector.gaid;
                // Stays null unless the current advertising ID matches a test entry. Null means
                // the test list does not apply, and the platform default decides below.
                UmpTestConfig flags = null;
                if (gaid != null) {
                    // An empty ID skips the lookup without logging; only a null ID is logged.
                    if (!TextUtils.isEmpty(gaid)) {
                        ConfigArray umpTestList = RemoteConfig.getInstance().getArray("ads", "UmpTest");
                        if (umpTestList != null) {
                            // Linear scan in which the first entry whose gaid equals the device ID
                            // wins, and null entries are skipped. Example: list [{gaid:A},
                            // {gaid:B, ump_enabled:false}] with ID B gives umpEnabled false and
                            // debugEeaEnabled false.
                            for (int i = 0; i < umpTestList.jsonArray.length(); i++) {
                                ConfigObject item = umpTestList.getObject(i);
                                if (item != null && gaid.equals(item.getString("gaid"))) {
                                    flags = new UmpTestConfig();
                                    flags.debugEeaEnabled = item.getBoolean("debug_eea_enabled", false);
                                    // Missing keys default to debug off and consent on. An entry
                                    // holding only a gaid therefore still bypasses ConsentDefaults
                                    // but keeps consent enabled.
                                    flags.umpEnabled = item.getBoolean("ump_enabled", true);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    logger.debug("Gaid is null, don't get ump test data");
                }
                // Reassigned on every run, so debug mode is on only when a matching entry set
                // debug_eea_enabled.
                UmpConsent.debugEnabled = flags != null && flags.debugEeaEnabled;
                // A matching test entry takes precedence. ConsentDefaults.isUmpEnabled is
                // consulted only when no entry matched.
                if (flags != null ? !flags.umpEnabled : !ConsentDefaults.isUmpEnabled(activity)) {
                    logger.debug("umpEnabled not enabled, just call callback.onNetworkRequestComplete and callback.onComplete");
                    // When consent is skipped, the callback still gets both completion calls,
                    // network-request first and then complete. A null callback is allowed.
                    if (callback != null) {
                        callback.onNetworkRequestComplete();
                        callback.onComplete();
                    }
                    // One ActivityHolder is shared by both callbacks given to initAdsWithoutUmp,
                    // after which AdManager is initialised and started on the same activity.
                    AdDirector.ActivityHolder holder = new AdDirector.ActivityHolder(activity);
                    UmpConsent.initAdsWithoutUmp(activity, new CleanupTask(holder, 3), new com.applovin.impl.adview.s_2(holder, 2));
                    AdManager.getInstance().initialize(activity);
                    AdManager.getInstance().start();
                } else {
                    // The remote flag defaults to true and is written to UmpPrefs before handleUmp
                    // starts the request.
                    boolean useLastConsentStatusEnabled = RemoteConfig.getInstance().getBoolean("ads", "UmpUseLastConsentStatusEnabled", true);
                    UmpPrefs.configPrefs.setBoolean(activity, "use_last_consent_status_enabled", useLastConsentStatusEnabled);
                    // Only a previous status code of 1 logs th_ump_request_start. The same boolean
                    // is passed into UmpHandleCallback.
                    int previousConsentState = UmpConsent.getConsentStatusCode(activity);
                    boolean logRequestStart = previousConsentState == 1;
                    if (logRequestStart) {
                        AnalyticsTracker.getInstance().trackEvent("th_ump_request_start", null);
                    }
                    UmpConsent.handleUmp(activity, new ads.interstitial.UmpHandleCallback(callback, activity, logRequestStart));
                }
                return;
        }
    }
}
