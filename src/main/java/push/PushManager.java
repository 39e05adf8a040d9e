/*
 * Manages Firebase Cloud Messaging for the app. init stores the listener and dispatcher, requests
 * the FCM token and creates the high-importance push notification channel. uploadToken reports the
 * token to analytics in chunks, and updateTokenIfNeeded decides when a new report is due by
 * comparing against values kept in PushProfileStore. Topic requests go straight to Firebase once
 * initialized is true and are otherwise held in in-memory sets. init must run before
 * buildLocaleTopic, and until it does the license checks report free.
 */
package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.adapters.InitFailureListener;
import app.adapters.NetworkPermissionWarning;
import app.log.Logger2;
import app.prefs.KeyValueStore;
import app.startup.ConnectivityCallback;
import app.startup.PushMessageDispatcher;
import app.util.AppUtils;
import app.util.LocaleUtils;
import app.util.StringUtils;

import ads3.NativeLoadListener;

import analytics.AnalyticsTracker;

import text.StringFormat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;


import licensing.LicenseManager;

import io.bidmachine.a2_2;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PushManager {

    public static final Logger2 LOG = new Logger2("PushManager");
    public static volatile PushManager instance;
    @NonNull
    public final Context context;
    public volatile boolean initialized = false;
    /**
     * Holds topics requested while initialized is false; being a set, a topic requested repeatedly
     * is kept once.
     */
    public final HashSet pendingSubscribeTopics = new HashSet();
    public final HashSet pendingUnsubscribeTopics = new HashSet();
    /**
     * Static and shared by every instance. While it is null, the pro-license check reports free
     * and buildLocaleTopic throws.
     */
    public static ConnectivityCallback pushListener;
    public static PushMessageDispatcher pushConfig;

    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    public PushManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public final void init(@NonNull ConnectivityCallback pushListener, @NonNull PushMessageDispatcher pushConfig) {
        LOG.debug("==> init");
        PushManager.pushListener = pushListener;
        PushManager.pushConfig = pushConfig;
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Task task = messaging.getToken();
        // The token request finishes asynchronously, so this method returns without waiting for
        // the token.
        task.addOnCompleteListener(new a2_2(this, 2)).addOnFailureListener(new InitFailureListener());

        // Notification channels exist only from API 26, so older versions skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context appContext = context.getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel("th_push_notification",
                        context.getString(R.string.channel_name_push),
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }

    /**
     * Does nothing for a null or empty token. temp2 is the analytics event name. After the report,
     * the token, the send time, the license state and the app version are stored as the baseline
     * that updateTokenIfNeeded compares against.
     */
    public final void uploadToken(String token, String temp2) {
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> params = new HashMap();
            int length = 90;
            int tokenLen = token.length();
            // The token is sent in chunks of 90 characters
            int valueCount = tokenLen / length + (tokenLen % length != 0 ? 1 : 0);
            for (int i = 0; i < valueCount; ++i) {
                params.put(StringFormat.concat(i, "data_"), token.substring(length * i, Math.min(length * (i + 1), tokenLen)));
            }
            // Uses the same rule as updateTokenIfNeeded, so the stored dc_license value matches
            // what that method later compares.
            boolean isPro = PushManager.pushListener != null
                    && LicenseManager.getInstance().hasProLicense();
            params.put("is_pro", isPro ? "true" : "false");
            AnalyticsTracker.getInstance().trackEvent(temp2, params);
            KeyValueStore prefs = PushProfileStore.profilePrefs;
            prefs.putString(context, "firebase_token", token);
            prefs.putLong(context, "send_update_token_timestamp", System.currentTimeMillis());
            prefs.putString(context, "dc_license", isPro ? "license_pro" : "license_free");
            AppUtils.VersionInfo2 versionInfo2 = AppUtils.getPackageVersion(context, context.getPackageName());
            if (versionInfo2 != null) {
                prefs.putInt(context, versionInfo2.versionCode, "dc_version");
            }
        }
    }

    // Reports the token once for a new user; afterwards again when the license changed,
    // or at most once a day when the token or the app version changed.
    public final void updateTokenIfNeeded(@NonNull String token) {
        String firebaseToken;
        KeyValueStore prefs = PushProfileStore.profilePrefs;
        // The flag is set after the call whatever uploadToken did, so this branch runs once per
        // stored profile.
        if (!prefs.getBoolean(context, "send_token_state_for_new_user", false)) {
            uploadToken(token, "th_push_token_new");
            prefs.putBoolean(context, "send_token_state_for_new_user", true);
            return;
        } else {
            String curLicense = PushManager.pushListener != null && LicenseManager.getInstance().hasProLicense() ? "license_pro" : "license_free";
            // A license change skips every other check and reports at once. With the license
            // unchanged, nothing is sent within 24 hours of the last report, even if the token
            // changed.
            if (curLicense.equals(prefs.getString(context, "dc_license", ""))) {
                long timestamp = prefs.getLong(context, "send_update_token_timestamp", 0L);
                if (System.currentTimeMillis() - timestamp < TimeUnit.DAYS.toMillis(1L)) {
                    return;
                }
                firebaseToken = prefs.getString(context, "firebase_token", "");
                // After a day, a stored token that differs from the current one forces a report;
                // an empty or equal stored token falls through to the version check. For example,
                // with the same token, 25 hours since the last send and version 12 against a
                // stored 11, a report is sent; a stored 12 sends none.
                if (TextUtils.isEmpty(firebaseToken) || token.equals(firebaseToken)) {
                    AppUtils.VersionInfo2 versionInfo2 = AppUtils.getPackageVersion(context, context.getPackageName());
                    int version;
                    if (versionInfo2 != null) {
                        version = versionInfo2.versionCode;
                    } else {
                        // An unreadable version counts as 0, which the check below treats as no
                        // change.
                        version = 0;
                    }
                    int prefsVersion = prefs.getInt(context, 0, "dc_version");
                    if (version <= 0 || prefsVersion == version) {
                        return;
                    }
                }
            }
        }

        uploadToken(token, "th_push_token_update");
    }

    public static void subscribeToTopic(String topic) {
        LOG.debug("Start subscribe topic: " + topic);
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new TopicSubscribeListener(topic));
    }

    public final String buildLocaleTopic() {
        String regionCode = AppUtils.getRegionCode(this.context).toLowerCase();
        String languageCode = Locale.getDefault().getLanguage().trim().toLowerCase();
        getInstance(context).getClass();
        // Throws NullPointerException when init has not yet set pushListener, so this method
        // requires init to have run.
        pushListener.getClass();
        // Unsupported languages map both parts to misc, so all such users share one topic. A
        // supported language instead takes a value computed from the language code, "_" and the
        // region code.
        if (!PushLanguages.getSupportedLanguages().contains(languageCode)) {
            languageCode = "misc";
            regionCode = "misc";
        } else {
            regionCode = com.mbridge.msdk.activity.a_2.c(languageCode, "_", regionCode);
        }
        // A zh language reaches this line only when zh is in the supported list, since misc never
        // matches. The result then uses LocaleUtils' language and country instead, so zh and TW
        // give zh_TW.
        if (languageCode.startsWith("zh")) {
            regionCode = StringUtils.defaultIfEmpty(LocaleUtils.getLocale().getLanguage() + "_" + LocaleUtils.getLocale().getCountry(), "");
        }
        return regionCode;
    }

    public final void subscribeTopicWhenReady(String topic) {
        if (this.initialized) {
            subscribeToTopic(topic);
        } else {
            this.pendingSubscribeTopics.add(topic);
        }
    }

    public final void unsubscribeFromTopic(String topic) {
        NetworkPermissionWarning.sendConcatenated("Start unsubscribeToTopic: ", topic, LOG);
        Context appContext = this.context;
        // The topic is added to the persisted list before the Firebase request, so the
        // unsubscription is recorded even if the process ends first; the contains check keeps the
        // list free of duplicates.
        ArrayList topics = PushProfileStore.getPendingUnsubscribeTopics(appContext);
        if (!topics.contains(topic)) {
            topics.add(topic);
        }
        PushProfileStore.savePendingUnsubscribeTopics(appContext, topics);

        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(new NativeLoadListener(this, topic));
    }

    public final void unsubscribeTopicWhenReady(String unsubtopic) {
        if (this.initialized) {
            unsubscribeFromTopic(unsubtopic);
        } else {
            this.pendingUnsubscribeTopics.add(unsubtopic);
        }
    }
}
