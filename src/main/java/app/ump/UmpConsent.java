/*
 * Drives the UMP consent flow, where handleUmp picks one of three paths. It can take a fast path
 * from the cached last_consent_status, reshow the SDK's cached form within ten minutes of
 * lastRequestTime, or make a fresh consent info request through requestUmp. requestUmp builds the
 * request parameters, arms a 10 second timeout task and hands the results to listeners that share
 * one RequestState. The static helpers translate SDK consent statuses into the codes used by
 * ConsentStatusLabels and UmpPrefs.
 */
package app.ump;

import callbacks.EnabledCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.adapters.ConsentStatusLabels;

import app.memory.IdleErrorTask;

import app.task.TaskDispatcher;

import ads3.ConsentAndPaidListener;

import ads5.AdValidity;

import app.log.Logger2;

import com.applovin.impl.adview.p_2;
import com.applovin.impl.privacy.cmp.d_2;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Ump handler
 */
public final class UmpConsent {

    public static final Logger2 logger = new Logger2("AdsUmp");
    public static final HashSet eeaCountries = new HashSet(Arrays.asList("AT", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IS", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK", "UK"));
    /**
     * Within 10 minutes of this elapsed realtime the cached consent is shown without a new request
     */
    public static long lastRequestTime;
    /**
     * Enables the EEA debug geography for ump requests
     */
    public static boolean debugEnabled;
    public static Boolean cachedFlag;

    public static String describeConsent(ConsentInformation info) {
        int consentStatus = info.getConsentStatus();
        // Inlines the same status mapping as getConsentStatusCode, so the label logged here
        // matches what the dismiss listeners cache.
        StringBuilder b = new StringBuilder("canRequest: " + info.canRequestAds() + ", consentStatus: " + info.getConsentStatus() + "(" + ConsentStatusLabels.label(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2) + ")");
        b.append(", isConsentFormAvailable: ").append(info.isConsentFormAvailable()).append(", PrivacyOptionsRequirementStatus: ").append(info.getPrivacyOptionsRequirementStatus().name());
        return b.toString();
    }

    // Maps the SDK consent status to the code used by ConsentStatusLabels
    public static int getConsentStatusCode(Context context) {
        int s = UserMessagingPlatform.getConsentInformation(context).getConsentStatus();
        // With the SDK constants NOT_REQUIRED=1, REQUIRED=2 and OBTAINED=3, this maps 1→2, 2→3 and
        // 3→4; anything else, including UNKNOWN=0, maps to 1. UmpPrefs.getLastConsentStatus yields
        // the same codes from the stored labels.
        if (s != 1) {
            if (s != 2) {
                return s != 3 ? 1 : 4;
            }
            return 3;
        }
        return 2;
    }

    public static String getTcString(Context context) {
        // Reads the IAB TCF consent string from the preferences file named after the package plus
        // "_preferences", passing null as the fallback.
        KeyValueStore store = StoreFactory.create(context.getPackageName() + "_preferences");
        return store.getString(context, "IABTCF_TCString", null);
    }

    public static void handleUmp(Activity activity, final UmpCallback callback) {
        int LastConsentStatus = UmpPrefs.getLastConsentStatus(activity);
        KeyValueStore store = UmpPrefs.configPrefs;
        boolean shouldUseLastConsentStatus = store.getBoolean(activity, "use_last_consent_status_enabled", false);
        logger.debug("==> handleUmp, lastConsentStatus: " + ConsentStatusLabels.label(LastConsentStatus) + ", shouldUseLastConsentStatus: " + shouldUseLastConsentStatus);

        LastConsentStatus = UmpPrefs.getLastConsentStatus(activity);
        shouldUseLastConsentStatus = store.getBoolean(activity, "use_last_consent_status_enabled", false);
        // The fast path is taken only when use_last_consent_status_enabled is set and the cached
        // code is 2 or 4, which UmpPrefs derives from NotRequired or Obtained. The callback is
        // completed at once and a refresh runs with null runnables.
        if (shouldUseLastConsentStatus && (LastConsentStatus == 2 || LastConsentStatus == 4)) {
            logger.debug("Ump is already handled, call onNetworkRequestComplete and onComplete immediately and requestUmp in background to update latest consent status");
            callback.onNetworkComplete();
            callback.onComplete();
            requestUmp(activity, null, null);
            return;
        }
        // Requires a prior request time, less than 600000 ms elapsed and a non-UNKNOWN SDK status.
        // For example, lastRequestTime 1,000,000 and now 1,500,000 give 500,000 elapsed, so the
        // cached form is shown.
        if (lastRequestTime > 0 && SystemClock.elapsedRealtime() - lastRequestTime < 600000 /* 10 minutes */ && UserMessagingPlatform.getConsentInformation(activity).getConsentStatus() != 0) {
            logger.debug("Has cached ump, just show");
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new LoadAndShowDismissListener(activity, callback));
            // Posted to the main looper 200 ms later, independent of when the form is dismissed.
            new Handler(Looper.getMainLooper()).postDelayed(new EnabledCallback(callback, 2), 200);
            return;
        }
        // Otherwise a full request runs, with the callback wrapped into the success and failure
        // runnables.
        requestUmp(activity, new TaskDispatcher(4, callback, activity), new p_2(callback, 5));
    }

    public static void requestUmp(Activity activity, Runnable onShowLoadedAd, Runnable onShowFailedTask) {
        logger.debug("==> requestUmp");

        // Stays null unless debugEnabled is set and a hashed test device id exists; the null is
        // passed to the builder as is.
        ConsentDebugSettings consentDebugSettings = null;
        if (debugEnabled) {
            String testDeviceId = AdValidity.getTestDeviceHashedId(activity);
            if (testDeviceId != null)
                consentDebugSettings = new ConsentDebugSettings.Builder(activity.getApplicationContext()).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).addTestDeviceHashedId(testDeviceId).build();
            logger.debug("IsDebugGeographyEeaEnabled: YES, TestDeviceId: " + testDeviceId);
        }

        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setConsentDebugSettings(consentDebugSettings).setTagForUnderAgeOfConsent(false).build();
        ConsentInformation ci = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        logger.debug("RequestConsentInfoUpdate start, " + describeConsent(ci));
        Handler h = new Handler(Looper.getMainLooper());
        // One RequestState instance is shared by the timeout task and both SDK listeners; its
        // volatile field makes a write by one visible to the others on any thread.
        final RequestState st = new RequestState();
        // Timeout task posted 10000 ms after the request starts, given the same state and failure
        // runnable.
        h.postDelayed(new IdleErrorTask(6, st, onShowFailedTask), 10000);
        ci.requestConsentInfoUpdate(activity, params, new ConsentAndPaidListener(h, ci, activity, st, onShowLoadedAd), new d_2(h, ci, st, onShowFailedTask));
    }

    /**
     * Mutable holder handed to the request's callbacks; shown is its only state.
     */
    public static final class RequestState {
        public volatile boolean shown;
    }
}
