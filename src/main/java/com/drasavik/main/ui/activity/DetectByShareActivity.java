/*
 * Receives shared text or opened links, pulls out a URL and hands it on, finishing at once in
 * every case. A VIEW intent uses its data URI, and a SEND intent needs a text/ type and non-empty
 * text from which a URL is extracted; openDetectedUrl then either sends the URL straight to a
 * fixed browser package when the app opened itself, or starts the landing screen in a fresh task
 * and logs an open_url event.
 */
package com.drasavik.main.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileUriExposedException;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import app.log.Logger2;
import app.browser.DefaultBrowserUtil;
import app.adapters.NetworkPermissionWarning;

import java.util.HashMap;

import app.util.StringUtils;

public class DetectByShareActivity extends VDBaseActivity {
    public static final Logger2 LOG = Logger2.forClass(DetectByShareActivity.class);

    /**
     * str is the URL and str2 the start_from label passed to the landing screen; z records whether
     * a self-launch tried and failed to open the browser.
     */
    public final void openDetectedUrl(String str, String str2) {
        boolean z;
        Uri referrer = getReferrer();
        if (referrer != null && referrer.toString().equals("android-app://" + getPackageName())) {
            LOG.debug("Open from self, just open Chrome");
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(str));
                intent.setPackage("com.android.chrome");
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException | FileUriExposedException e) {
                LOG.error(null, e);
                z = true;
            }
        } else {
            z = false;
        }
        Intent intent2 = new Intent(this, LandingActivity.class);
        intent2.putExtra("start_from", str2);
        intent2.putExtra("detect_url", str);
        // FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_NEW_TASK
        intent2.addFlags(32768);
        intent2.addFlags(268435456);
        startActivity(intent2);
        AnalyticsTracker instance = AnalyticsTracker.getInstance();
        HashMap map = new HashMap();
        // is_self is YES only after a failed self-launch; a normal external open logs NO.
        map.put("is_default_browser", DefaultBrowserUtil.isDefaultBrowser(this) ? "YES" : "NO");
        map.put("opener", referrer != null ? referrer.toString() : "null");
        map.put("is_self", z ? "YES" : "NO");
        instance.trackEvent("open_url", map);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Logger2 logger2 = LOG;
        if (intent == null) {
            logger2.warnWithException("intent is null", null);
        } else {
            String action = intent.getAction();
            if (action == null) {
                logger2.warnWithException("action is null", null);
            } else {
                logger2.debug("Action:" + action);
                if (action.equals("android.intent.action.VIEW")) {
                    Uri data = intent.getData();
                    if (data != null) {
                        openDetectedUrl(data.toString(), "from_open_link");
                    }
                } else if (action.equals("android.intent.action.SEND")) {
                    if (intent.getExtras() == null) {
                        logger2.warnWithException("extra is null", null);
                    } else {
                        String type = intent.getType();
                        String stringExtra = intent.getStringExtra("android.intent.extra.TEXT");
                        // Rejects a share whose MIME type is absent or not text/, or whose text is
                        // empty.
                        if (type == null || !type.startsWith("text/") || TextUtils.isEmpty(stringExtra)) {
                            logger2.error("Invalid share text: " + stringExtra, null);
                        } else {
                            logger2.debug("Text: " + stringExtra);
                            if (TextUtils.isEmpty(stringExtra)) {
                                logger2.debug("Text is null");
                            } else {
                                // The extracted URL, not the whole shared text, is what gets
                                // opened; text without a URL is only logged.
                                String extractUrl = StringUtils.extractUrl(stringExtra);
                                if (TextUtils.isEmpty(extractUrl)) {
                                    logger2.debug("Can not get url");
                                } else {
                                    NetworkPermissionWarning.sendConcatenated("Get url: ", extractUrl, logger2);
                                    openDetectedUrl(extractUrl, "from_share");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Finishing here on every path keeps this a pass-through screen; actions other than VIEW
        // and SEND just reach this line.
        finish();
    }
}
