/*
 * Loads and shows AdMob app open ads for the first unit id in the config's JSON array, holding at
 * most one ad in appOpenAd. isReady also requires AdValidity.isValid(4, lastLoadTime) to pass. A
 * load sets loadStartTime, and any load call in the next 60 seconds is skipped, so a request that
 * never calls back blocks loading for at most a minute. A show takes the ad out before showing it
 * and loads the next one once it is dismissed or fails to show. A failed load schedules doLoadAd
 * through RetryCounter.
 */
package ads3;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.UUID;

import ads.interstitial.AdDirector;
import ads5.AdConfig2;
import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.AdManager;
import ads5.AdValidity;
import ads5.RetryCounter;
import adtypes.AdInfo2;
import adtypes.AdType;
import app.log.Logger2;

/**
 * The AdMob app open ad of the config, its first app open unit id: holds at most one loaded ad,
 * retries a failed load, and loads the next one after each show.
 */
public final class AppOpenAdProvider implements AdManager.AppOpenAdProvider {
    public static final Logger2 logger = new Logger2("AdmobAppOpenAdProvider");
    public final AdManager adManager = AdManager.getInstance();
    @NonNull public final RetryCounter retryCounter = new RetryCounter();
    public AppOpenAd appOpenAd;
    /**
     * elapsedRealtime of the last successful load, which AdValidity checks for the age of
     * appOpenAd.
     */
    public long lastLoadTime;
    /** elapsedRealtime when the current request started; 0 when none is in flight. */
    public long loadStartTime;

    @Override
    public boolean isReady() {
        return appOpenAd != null && AdValidity.isValid(4, lastLoadTime);
    }

    @Override
    public void showAd(Activity activity, String scene, AdManager.ShowCallback callback) {
        // The scene check runs first; if either check fails, the callback is told and any held ad
        // is kept.
        if (!AdDirector.shouldShowAd(activity, AdType.AppOpen, scene) || !isReady()) {
            logger.debug("Skip showAd, scene: " + scene);
            callback.onAdFailedToShow();
            return;
        }
        // appOpenAd is cleared before show, so the ad is shown only once and isReady no longer
        // blocks the next doLoadAd.
        AppOpenAd shown = appOpenAd;
        appOpenAd = null;
        // One id per show ties its showed and closed events together for listeners.
        String requestId = UUID.randomUUID().toString();
        // onAdShowing is told before show is called; onAdShowed follows later from the SDK
        // callback.
        callback.onAdShowing();
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callback.onAdShowed();
                for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
                    listener.onAdShowed(AdType.AppOpen, new AdInfo2(scene, requestId));
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdClosed();
                for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
                    listener.onAdClosed(AdType.AppOpen, new AdInfo2(scene, requestId));
                }
                // The next ad loads only once this one is closed.
                doLoadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                callback.onAdFailedToShow();
                // The failed ad is already out of appOpenAd, so a new one loads in its place.
                doLoadAd();
            }
        });
        shown.show(activity);
    }

    @Override
    public void pauseLoad() {
        // Cancels a scheduled retry; a request already in flight still calls back and stores its
        // ad.
        retryCounter.cancel();
    }

    @Override
    public void resumeLoad() {
        // Example: a load started 30000 ms ago with no callback yet counts as in flight, so resume
        // does nothing; at 60000 ms or more it counts as lost and a new load starts.
        if (isReady() || (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000L)) {
            return;
        }
        loadAd();
    }

    @Override
    public void loadAd() {
        // An explicit load drops any pending retry before loading now.
        retryCounter.cancel();
        doLoadAd();
    }

    public void doLoadAd() {
        AdConfig2 config = adManager.config;
        // Only the first id of the array is used; a missing, empty or malformed array gives null
        // and nothing loads.
        String unitId = config == null ? null : firstUnitId(config.appOpenUnitIds);
        if (TextUtils.isEmpty(unitId) || isReady() || !adManager.lifecycle.isReady()
                || (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000L)) {
            logger.debug("Skip loading, unit id: " + unitId);
            return;
        }
        // Marked before the request, so calls are skipped until its callback or until 60 seconds
        // pass.
        loadStartTime = SystemClock.elapsedRealtime();
        AppOpenAd.load(adManager.application, unitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                lastLoadTime = SystemClock.elapsedRealtime();
                // Zeroed on both outcomes so the next load isn't held back by the 60 second
                // window.
                loadStartTime = 0;
                // The retry count resets only on success.
                retryCounter.reset();
                for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                logger.error("==> onAdFailedToLoad, code: " + error.getCode() + ", msg: " + error.getMessage(), null);
                loadStartTime = 0;
                retryCounter.schedule(AppOpenAdProvider.this::doLoadAd);
            }
        });
    }

    /** The config keeps its app open unit ids as a JSON array, for example ["id"]. */
    public static String firstUnitId(String unitIds) {
        try {
            // Example: ["a","b"] gives a. An empty array falls back to null through optString, and
            // an unparsable string throws and also gives null.
            return unitIds == null ? null : new JSONArray(unitIds).optString(0, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
