/*
 * Adapts Pangle interstitial ads to the BenchAdProvider contract. loadAd requests an ad through an
 * InterstitialLoadListener, which stores it in interstitialAd. isReady needs that field set and
 * the base class ready. showAd attaches an InterstitialInteractionCallback and shows the ad on the
 * given Activity, and that callback clears interstitialAd after dismissal or a show failure, so
 * each loaded ad shows once.
 */
package pangle.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import app.log.Logger2;
import app.log.MainThreadPoster;

import bench.AdInteractionCallback;
import bench.AdLoadCallback;
import bench.AdManager;
import bench.AdParams;
import bench.AdScene;
import bench.BenchAdProvider;

import ads.interstitial.AdPrefs;

import java.io.Serializable;

public final class PangleInterstitialProvider extends BenchAdProvider {
    public static final Logger2 logger = new Logger2("PangleInterstitialBenchAdProvider");

    // Always fails; instances are created with the two-argument constructor.
    public PangleInterstitialProvider() {
        super(null, null);
        throw null;
    }

    public PangleInterstitialProvider(@NonNull String id, @NonNull Serializable typeId) {
        super(id, typeId);
    }

    /**
     * Set by InterstitialLoadListener and cleared by InterstitialInteractionCallback; showAd and
     * destroyAd dereference it, so callers check isReady first.
     */
    public PAGInterstitialAd interstitialAd;

    @Override
    public boolean isReady() {
        return interstitialAd != null && super.isReady();
    }

    @NonNull
    @Override
    public AdScene getAdType() {
        return AdScene.Interstitial;
    }

    @Override
    public void showAd(@NonNull final Context context, @NonNull final String placementId, @NonNull final AdInteractionCallback listener) {
        interstitialAd.setAdInteractionListener(new InterstitialInteractionCallback(this, listener, context, placementId));
        // The context is cast to Activity, so a non-Activity context fails here with a
        // ClassCastException.
        interstitialAd.show((Activity) context);
    }

    @NonNull
    @Override
    public AdManager getAdManager() {
        return PangleAdsManager.getInstance();
    }

    @Override
    public void destroyAd() {
        interstitialAd.setAdInteractionListener(null);
    }

    @Override
    public void loadAd(@NonNull final AdParams params, @NonNull final AdLoadCallback callback) {
        // Unlike the app-open request, no timeout is set here.
        final PAGInterstitialRequest request = new PAGInterstitialRequest();
        // In test mode a fixed slot id replaces the configured ad unit; the mode is checked with
        // MainThreadPoster.instance as the context.
        final String slotId = AdPrefs.isTestMode(MainThreadPoster.instance) ? "980088188" : params.adUnitId;
        PAGInterstitialAd.loadAd(slotId, request, new InterstitialLoadListener(this, callback));
    }
}
