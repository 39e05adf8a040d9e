/*
 * Shared base for MAX full-screen formats: subclasses give the unit id and create the ad object,
 * and this class loads, tracks and shows it. At most one ad object is held in ad, and doLoadAd
 * replaces it unless it is ready. A successful load stamps loadedTime, and a failure clears ad and
 * schedules another attempt through retryCounter. show hands the ad to a MaxFullScreenEvents
 * listener and clears ad, so the next load builds a new one.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.perf.metrics.Trace;

import ads.interstitial.AdDirector;
import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.AdManager;
import ads5.AdValidity;
import ads5.RetryCounter;
import adtypes.AdType;
import app.log.Logger2;

/**
 * Loads and shows the MAX full screen ad of one format: one ad at a time, a retry after a failed
 * load, and a new load after each show.
 */
public abstract class MaxFullScreenLoader implements AdManager.FormatLoader {

    public static final Logger2 LOG = new Logger2("MaxFullScreenLoader");

    public final AdManager adManager = AdManager.getInstance();
    public final RetryCounter retryCounter = new RetryCounter();
    public final AdType adType;
    public MaxInterstitialAd ad;
    /**
     * Set on each successful load; isReady passes it to AdValidity.
     */
    public long loadedTime;
    /**
     * Start time of the load in flight, or 0 when no load is in flight.
     */
    public long loadingStartTime;
    public Trace trace;

    public MaxFullScreenLoader(AdType adType) {
        this.adType = adType;
    }

    /** The unit id of the format in the current config. */
    public abstract String unitId();

    public abstract MaxInterstitialAd createAd(String unitId, Context context);

    @Override
    public boolean isReady() {
        // Ready needs an ad object, the SDK's own ready flag and AdValidity's approval of
        // loadedTime. Losing any of these makes the next doLoadAd build a new ad.
        return ad != null && ad.isReady() && AdValidity.isValid(4, loadedTime);
    }

    @Override
    public void pauseLoad() {
        retryCounter.reset();
    }

    @Override
    public void resumeLoad() {
        // Loads only when no ready ad exists and either no load is in flight or the one in flight
        // began at least 60 s ago. A load started 40000 ms ago is left alone; one started 60000 ms
        // ago is replaced.
        if (!isReady() && (loadingStartTime <= 0 || SystemClock.elapsedRealtime() - loadingStartTime >= 60000L)) {
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        // An outside request starts the retry count afresh; retries call doLoadAd directly, so
        // their count keeps growing.
        retryCounter.reset();
        doLoadAd();
    }

    public void doLoadAd() {
        String unitId = unitId();
        // Without a unit id, an application or a ready lifecycle, nothing is loaded and no retry
        // is scheduled.
        if (TextUtils.isEmpty(unitId) || adManager.application == null || !adManager.lifecycle.isReady()) {
            LOG.debug("Skip load, " + adType + " unit id: " + unitId);
            return;
        }
        // A ready ad is kept rather than replaced by a new load.
        if (isReady()) {
            return;
        }
        loadingStartTime = SystemClock.elapsedRealtime();
        // Any earlier ad object that was not ready is dropped here in favor of the new one.
        ad = createAd(unitId, adManager.application);
        ad.setListener(newLoadListener());
        ad.loadAd();
    }

    /** The listener of one load: a success is told to the ad event listeners, a failure retried. */
    public MaxAdListener newLoadListener() {
        return new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                retryCounter.reset();
                loadedTime = SystemClock.elapsedRealtime();
                // Clearing the start time marks that no load is in flight, so resumeLoad treats
                // this load as finished.
                loadingStartTime = 0;
                for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                LOG.error("==> onAdLoadFailed, " + adType + ", code: " + error.getCode() + ", message: " + error.getMessage(), null);
                ad = null;
                loadingStartTime = 0;
                // retryCounter decides when doLoadAd runs again; going through doLoadAd rechecks
                // the unit id and lifecycle first.
                retryCounter.schedule(MaxFullScreenLoader.this::doLoadAd);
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

    /** Shows the loaded ad over the activity; the events go to the callback. */
    public void show(Activity activity, String scene, MaxFullScreenEvents events) {
        // Both checks must pass; otherwise only onAdFailedToShow is called and the held ad is
        // kept.
        if (!AdDirector.shouldShowAd(activity, adType, scene) || !isReady()) {
            LOG.debug("Skip showAd, " + adType + ", scene: " + scene);
            events.callback.onAdFailedToShow();
            return;
        }
        MaxInterstitialAd shown = ad;
        // ad is cleared before showing so isReady turns false, and the next doLoadAd, run by done,
        // builds a new ad instead of reusing this one.
        ad = null;
        events.callback.onAdShowing();
        // The events listener replaces the load listener, so from here on display events go to
        // MaxFullScreenEvents.
        shown.setListener(events);
        shown.showAd(scene, activity);
    }
}
