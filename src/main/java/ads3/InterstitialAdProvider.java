/*
 * Holds at most one loaded AdMob interstitial and shows it on request. doLoadAd passes a chain of
 * guards before loading: config, unit id, no ad already loaded, no load in flight within 60
 * seconds, foreground unless background loading is enabled, lifecycle readiness, and a held
 * activity. It then stamps loadStartTime, requests an ad and starts a performance trace.
 * InterstitialLoadCallback writes the result into this object's fields or schedules a retry
 * through retryCounter. showAd attaches a paid-event listener and full-screen callbacks tied to a
 * fresh request id. Dismissal or a show failure clears the ad and triggers the next load.
 */
package ads3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.UUID;

import ads.interstitial.AdDirector;
import ads5.ActivityHolder;
import ads5.AdConfig2;
import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.AdManager;
import ads5.AdValidity;
import ads5.ForegroundChecker;
import ads5.RetryCounter;
import adtypes.AdInfo2;
import adtypes.AdType;
import app.log.Logger2;
import app.perf.PerformanceTracer;

public final class InterstitialAdProvider implements AdManager.InterstitialAd2 {
    public static final Logger2 logger = new Logger2("AdmobInterstitialAdProvider");
    public final Context appContext;
    public final AdManager adManager;
    /**
     * Shared with InterstitialLoadCallback, which cancels it on success and schedules a retry on
     * failure; loadAd and pauseLoad also cancel it.
     */
    @NonNull public final RetryCounter retryCounter;
    /**
     * Set by the load callback; cleared on dismissal, show failure or load failure.
     */
    public InterstitialAd interstitialAd;
    /**
     * Elapsed-realtime stamp of the last successful load; isReady judges the ad's validity from
     * it.
     */
    public long lastLoadTime;
    /**
     * Non-zero while a request is in flight; the load callback resets it to 0 on either outcome. A
     * stamp 60 seconds old or more no longer blocks a new load.
     */
    public long loadStartTime;
    /**
     * Replaced on each load and stopped in the load callback's success path.
     */
    public Trace loadTrace;

    public InterstitialAdProvider(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        this.adManager = AdManager.getInstance();
        this.retryCounter = new RetryCounter();
    }

    @Override
    public boolean isReady() {
        // Besides a held ad, AdValidity must accept its age from lastLoadTime; an ad it rejects
        // counts as not ready even though it is still held.
        return interstitialAd != null && AdValidity.isValid(4, lastLoadTime);
    }

    @Override
    public void showAd(@NonNull Activity activity, @NonNull String scene,
                       @Nullable AdManager.InterstitialAdCallback callback) {
        String interstitialAdScene = scene;
        // The policy check comes before readiness, so a refused scene fails even when an ad is
        // loaded.
        if (!AdDirector.shouldShowAd((Application) (adManager.lifecycle.application), AdType.Interstitial, interstitialAdScene)) {
            logger.debug("Skip showAd, should not show");
            if (callback != null) callback.onAdFailedToShow();
            return;
        }

        if (!isReady()) {
            logger.error("Interstitial Ad is not ready, fail to to show", null);
            if (callback != null) callback.onAdFailedToShow();
            return;
        }

        // This local copy keeps the callbacks below bound to this ad even after the field is
        // cleared or replaced.
        InterstitialAd interstitialAd = this.interstitialAd;
        // One id per show, shared by the paid-event report and every listener event of this show.
        String requestId = UUID.randomUUID().toString();
        // onAdShowing fires before show() is called, ahead of the SDK's
        // onAdShowedFullScreenContent.
        if (callback != null) callback.onAdShowing();
        interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(
                InterstitialAdProvider.this, interstitialAd, interstitialAdScene, requestId, null));
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                logger.debug("==> onAdDismissedFullScreenContent");
                if (callback != null) callback.onAdClosed();
                // Clearing the field before doLoadAd makes isReady false, so the reload is not
                // skipped as already loaded.
                InterstitialAdProvider.this.interstitialAd = null;
                ArrayList<AdEventListener> listeners = AdListenerRegistry.instance.listeners;
                if (!listeners.isEmpty()) {
                    for (AdEventListener listener : listeners) {
                        AdInfo2 adInfo = new AdInfo2(interstitialAdScene, requestId);
                        listener.onAdClosed(AdType.Interstitial, adInfo);
                    }
                }
                // Calls doLoadAd rather than loadAd, so a scheduled retry is not cancelled; every
                // doLoadAd guard still applies.
                doLoadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                logger.debug("==> onAdFailedToShowFullScreenContent, errorCode: "
                        + adError.getCode() + ", msg: " + adError.getMessage());

                // Uses the captured ad, since the field may already have been cleared.
                PaidEventReporter.reportFailed(interstitialAd.getResponseInfo());

                if (callback != null) callback.onAdFailedToShow();
                InterstitialAdProvider.this.interstitialAd = null;
                doLoadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                logger.debug("==> onAdShowedFullScreenContent, ad source name: "
                        + AdmobUtils.getAdSourceName(interstitialAd.getResponseInfo()));
                if (callback != null) callback.onAdShowed();
                ArrayList<AdEventListener> listeners = AdListenerRegistry.instance.listeners;
                if (!listeners.isEmpty()) {
                    for (AdEventListener listener : listeners) {
                        AdInfo2 adInfo = new AdInfo2(interstitialAdScene, requestId);
                        listener.onAdShowed(AdType.Interstitial, adInfo);
                    }
                }
            }

            @Override
            public void onAdClicked() {
                logger.debug("==> onAdClicked");
                ArrayList<AdEventListener> listeners = AdListenerRegistry.instance.listeners;
                if (!listeners.isEmpty()) {
                    for (AdEventListener listener : listeners) {
                        AdInfo2 adInfo = new AdInfo2(interstitialAdScene, requestId);
                        listener.onAdClicked(AdType.Interstitial, adInfo);
                    }
                }
            }
        });
        interstitialAd.show(activity);
    }

    @Override
    public void pauseLoad() {
        logger.debug("==> pauseLoadAd");
        // Only the retry counter is cancelled; a request already sent is not touched here.
        retryCounter.cancel();
    }

    @Override
    public void resumeLoad() {
        logger.debug("==> resumeLoadAd");
        // Example: if loadStartTime was stamped 30 s ago, 30000 < 60000, so the load is skipped as
        // in flight. At 90 s old the stamp counts as stale and loadAd runs.
        if (isReady() || (loadStartTime > 0
                && SystemClock.elapsedRealtime() - loadStartTime < 60 * 1000L)) {
            logger.debug("Is ready or loading, no need to load ad");
            return;
        }
        loadAd();
    }

    @Override
    public void loadAd() {
        // Cancelling first drops any scheduled retry before loading directly.
        retryCounter.cancel();
        doLoadAd();
    }

    public void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + retryCounter.count);
        AdConfig2 config = adManager.config;
        if (config == null) {
            return;
        }
        String interstitialAdUnitId = config.interstitialUnitId;
        if (TextUtils.isEmpty(interstitialAdUnitId)) {
            logger.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }

        // This is the same 60-second window as resumeLoad, so a request that never calls back
        // stops blocking after a minute.
        if (loadStartTime > 0L && SystemClock.elapsedRealtime() - loadStartTime < 60000L) {
            logger.debug("Skip loading, already loading");
            return;
        }

        // Loading in the background is allowed only when the config enables it.
        if (!config.backgroundLoadingEnabled && !ForegroundChecker.isForeground()) {
            logger.debug("Skip loading, not foreground");
            return;
        }

        if (!adManager.lifecycle.isReady()) {
            logger.debug("Skip loading, should not load");
            return;
        }

        // The SDK load call is given the held activity, so loading stops when no activity is held.
        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            logger.debug("HeldActivity is empty, do not load");
            return;
        }

        // Stamped before the request, so another doLoadAd while this one is pending is skipped by
        // the in-flight check.
        loadStartTime = SystemClock.elapsedRealtime();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdmobUtils.applyContentUrls(requestBuilder);
        AdRequest adRequest = requestBuilder.build();
        // The callback receives this provider and writes the outcome back into its fields.
        InterstitialAd.load(activity, interstitialAdUnitId, adRequest,
                new InterstitialLoadCallback(this));
        loadTrace = PerformanceTracer.instance().startTrace("AdmobInterstitialAdLoad");
        loadTrace.start();
    }
}
