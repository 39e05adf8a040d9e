/*
 * Handles the result of connecting to the Play Install Referrer service. It stores the raw
 * referrer and a derived install source ("organic" or "cpc") through ReferrerPrefs, and reports
 * the referrer to AnalyticsTracker in chunks. It sends extra events for gclid and paid installs,
 * then passes the referrer to every InstallReferrerHelper listener. Failures and unsupported or
 * unavailable service results go to InstallReferrerHelper.notifyListeners with a status number
 * instead. The client connection is closed after every outcome.
 */
package app.log;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import app.util.StringUtils;
import app.util.TrackingHelper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class InstallReferrerHandler implements InstallReferrerStateListener {
    public final Context context;
    public final InstallReferrerClient client;

    public InstallReferrerHandler(TrackerApplication application, InstallReferrerClient client) {
        this.context = application;
        this.client = client;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        InstallReferrerHelper.logger.debug("==> onInstallReferrerServiceDisconnected");
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        // Response codes follow the Install Referrer library: 0 is OK, 1 is service unavailable, 2
        // is feature not supported. Any other code skips the switch and only closes the
        // connection.
        InstallReferrerClient client = this.client;
        switch (responseCode) {
        case 0: {
            Logger2 log = InstallReferrerHelper.logger;
            log.debug("onInstallReferrerSetupFinished: OK");
            try {
                ReferrerDetails details = client.getInstallReferrer();
                String installReferrer = details.getInstallReferrer();
                log.debug("installReferrer: " + installReferrer);
                // An empty or null referrer counts as organic, and chunking, analytics and the
                // referrer listeners are all skipped. The break still reaches endConnection below.
                if (TextUtils.isEmpty(installReferrer)) {
                    InstallReferrerHelper.ReferrerPrefs.store.putString(this.context, "install_source", "organic");
                    InstallReferrerHelper.notifyListeners(1);
                    break;
                }

                InstallReferrerHelper.ReferrerPrefs.store.putString(this.context, "install_referrer", installReferrer);
                HashMap<String, Object> chunks = new HashMap<>();
                int length = installReferrer.length();
                // This is a ceiling division. For example, a 200-character referrer gives 2 + 1 =
                // 3 chunks: data_0 covers 0–90, data_1 covers 90–180 and data_2 covers 180–200.
                int count = length / 90 + (length % 90 != 0 ? 1 : 0);

                // The referrer is split into 90-character parameters.
                for (int i = 0; i < count; ++i) {
                    String key = "data_" + i;
                    int start = i * 90;
                    int end = Math.min((i + 1) * 90, length);
                    chunks.put(key, installReferrer.substring(start, end));
                }

                AnalyticsTracker.getInstance().trackEvent("th_install_referrer", chunks);
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                sanitizer.setAllowUnregisteredParamaters(true);
                // With unregistered parameters allowed, every query key is kept. getValue returns
                // null for keys that are absent, which the null checks below depend on.
                sanitizer.parseQuery(installReferrer);
                String utmMedium = sanitizer.getValue("utm_medium");
                String utmSource = sanitizer.getValue("utm_source");
                String gclid = sanitizer.getValue("gclid");
                String gbraid = sanitizer.getValue("gbraid");
                String wbraid = sanitizer.getValue("wbraid");

                boolean isCpc = "cpc".equalsIgnoreCase(utmMedium);
                String source;
                // Priority order: a cpc medium or any of gclid, gbraid or wbraid marks a paid
                // install with source "google". Next, a utm_source from the Facebook or Instagram
                // app domains marks a paid install with source "meta". Anything else is stored as
                // organic.
                if (!isCpc && gclid == null && gbraid == null && wbraid == null) {
                    if (!"apps.facebook.com".equalsIgnoreCase(utmSource) && !"apps.instagram.com".equalsIgnoreCase(utmSource)) {
                        InstallReferrerHelper.ReferrerPrefs.store.putString(this.context, "install_source", "organic");
                        source = null;
                    } else {
                        InstallReferrerHelper.ReferrerPrefs.store.putString(this.context, "install_source", "cpc");
                        source = "meta";
                    }
                } else {
                    InstallReferrerHelper.ReferrerPrefs.store.putString(this.context, "install_source", "cpc");
                    source = "google";
                }

                if (gclid != null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("gclid", gclid);
                    // The server timestamps arrive in seconds and are multiplied by 1000 to give
                    // milliseconds. The referrer is cut to its first 100 characters.
                    params.put("referrer_click_time", details.getReferrerClickTimestampServerSeconds() * 1000L);
                    params.put("install_begin_time", details.getInstallBeginTimestampServerSeconds() * 1000L);
                    params.put("install_version", details.getInstallVersion());
                    params.put("install_referrer", installReferrer.substring(0, Math.min(installReferrer.length(), 100)));
                    tracker.trackEvent("track_gclid", params);
                }

                // This reads back the stored install source instead of using the local result, so
                // the event depends on what ReferrerPrefs returns for the value written just
                // above.
                if (Objects.equals(InstallReferrerHelper.ReferrerPrefs.getInstallSource(this.context), "cpc")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("referrer_click_time", details.getReferrerClickTimestampServerSeconds() * 1000L);
                    params.put("install_begin_time", details.getInstallBeginTimestampServerSeconds() * 1000L);
                    params.put("install_version", details.getInstallVersion());
                    params.put("install_referrer", installReferrer.substring(0, Math.min(installReferrer.length(), 100)));
                    // For organic installs source is null; it is turned into an empty string
                    // before being sent.
                    params.put("source", StringUtils.defaultIfEmpty(source, ""));
                    tracker.trackEvent("th_install_cpc", params);
                }

                Iterator iterator = InstallReferrerHelper.listeners.iterator();

                // Listeners receive the full, untruncated referrer, and only after all analytics
                // events have been sent.
                while (iterator.hasNext()) {
                    InstallReferrerHelper.ReferrerListener referrerListener = (InstallReferrerHelper.ReferrerListener) iterator.next();
                    referrerListener.onReferrer(installReferrer);
                }
            } catch (Exception e) {
                TrackingHelper.trackEventWithParam("reason", "RemoteException", AnalyticsTracker.getInstance(), "install_source_failed");
                log.warnWithException(null, e);
                InstallReferrerHelper.notifyListeners(3);
            }
            break;
        }
        case 1:
            InstallReferrerHelper.notifyListeners(3);
            InstallReferrerHelper.logger.debug("onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE");
            break;
        case 2:
            InstallReferrerHelper.logger.debug("onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED");
            InstallReferrerHelper.notifyListeners(2);
            break;
        }

        // This runs after every branch, including the exception path, so each setup result closes
        // the client.
        client.endConnection();
    }
}
