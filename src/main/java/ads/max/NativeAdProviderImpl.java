/*
 * Keeps at most one loaded MAX native ad. When a load finishes while a VideoPlayManager presenter
 * waits in PresenterRegistry, the ad goes straight to it and the next load starts; otherwise the
 * view and ad stay in adView and ad until showAd binds them to a handle. The loading flag blocks a
 * second request, and a failed load is retried through RetryCounter. isReady, showAd and loadAd
 * all read the same adView field, so binding a cached ad must clear it before loading again.
 */
package ads.max;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.AdManager;
import ads5.PresenterRegistry;
import ads5.RetryCounter;
import app.log.Logger2;

/**
 * Loads MAX native ads of the config native unit (the backup provider stays off while backup ads
 * are disabled) and hands each to a waiting presenter, or keeps it until one asks.
 */
public final class NativeAdProviderImpl implements AdManager.NativeAdProvider {

    public static final Logger2 LOG = new Logger2("MaxNativeAdProvider");

    /**
     * Set for the backup provider, which then loads nothing while the config disables backup ad
     * loading.
     */
    public final boolean backup;
    public final AdManager adManager = AdManager.getInstance();
    public final RetryCounter retryCounter = new RetryCounter();
    public MaxNativeAdView adView;
    public MaxAd ad;
    /**
     * True from the start of a request until its load callback, so a second request never starts
     * while one is in flight.
     */
    public boolean loading;

    public NativeAdProviderImpl(boolean backup) {
        this.backup = backup;
    }

    @Override
    public boolean isReady() {
        return adView != null;
    }

    @Override
    public void showAd(AdManager.AdLoadHandle adHandle) {
        // Only a VideoPlayManager handle can take a MAX view; any other handle leaves the cached
        // ad in place.
        if (adView == null || !(adHandle instanceof VideoPlayManager)) {
            return;
        }
        ((VideoPlayManager) adHandle).attachAd(adView, ad, null, false);
        // Cleared before loadAd, which would otherwise return early because an ad is still held.
        adView = null;
        ad = null;
        loadAd();
    }

    @Override
    public void pauseLoad() {
        // Only the retry count is reset here; a request already in flight still finishes and its
        // ad is kept.
        retryCounter.reset();
    }

    @Override
    public void resumeLoad() {
        if (!isReady() && !loading) {
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        String unitId = adManager.config == null ? null : adManager.config.nativeUnitId;
        // Returns without loading when no native unit id is set, a request is in flight, an ad is
        // held, the SDK or application isn't ready, or this is the backup provider and backup
        // loading is disabled. The config read in the last check is never null there, because a
        // null config gives an empty unit id and returns first.
        if (TextUtils.isEmpty(unitId) || loading || isReady() || !adManager.lifecycle.isReady()
                || (backup && adManager.config.backupAdLoadingDisabled)) {
            return;
        }
        loading = true;
        MaxNativeAdLoader loader = new MaxNativeAdLoader(unitId, adManager.application);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd) {
                // Cleared first so the loadAd call below can start the next request.
                loading = false;
                retryCounter.reset();
                // Every registered listener hears of the load before the ad is bound or cached.
                for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
                    listener.onAdLoaded();
                }
                AdManager.Presenter presenter = PresenterRegistry.instance().getPresenter(false);
                if (presenter instanceof VideoPlayManager) {
                    ((VideoPlayManager) presenter).attachAd(nativeAdView, maxAd, null, false);
                    // Nothing is cached in this branch, so the next ad starts loading right away
                    // for a later presenter.
                    loadAd();
                } else {
                    adView = nativeAdView;
                    ad = maxAd;
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                // Cleared before the retry is scheduled, so the retried loadAd isn't turned away
                // as still loading.
                loading = false;
                LOG.error("Native ad failed to load, code: " + error.getCode(), null);
                // The retried loadAd runs all its checks again, so it does nothing if an ad
                // arrived in the meantime.
                retryCounter.schedule(NativeAdProviderImpl.this::loadAd);
            }
        });
        loader.loadAd();
    }
}
