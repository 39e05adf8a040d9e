/*
 * Adapts Pangle app-open ads to the BenchAdProvider contract. loadAd requests an ad with a 3000 ms
 * timeout through an AppOpenLoadListener, which stores the ad in appOpenAd. isReady checks that
 * field together with the base class. showAd attaches an AppOpenInteractionCallback and shows the
 * ad on the given Activity, and that callback clears appOpenAd after dismissal or a show failure,
 * so each loaded ad shows once.
 */
package pangle.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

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

public final class PangleAppOpenProvider extends BenchAdProvider {
    public static final Logger2 logger = new Logger2("PangleAppOpenBenchAdProvider");

    // Always fails; instances are created with the two-argument constructor.
    public PangleAppOpenProvider() {
        super(null, null);
        throw null;
    }

    public PangleAppOpenProvider(@NonNull String id, @NonNull Serializable typeId) {
        super(id, typeId);
    }

    /**
     * Set by AppOpenLoadListener and cleared by AppOpenInteractionCallback; showAd and destroyAd
     * dereference it, so callers check isReady first.
     */
    public PAGAppOpenAd appOpenAd;

    @Override
    public boolean isReady() {
        return appOpenAd != null && super.isReady();
    }

    @NonNull
    @Override
    public AdScene getAdType() {
        return AdScene.AppOpen;
    }

    @Override
    public void showAd(@NonNull final Context context, @NonNull final String placementId, @NonNull final AdInteractionCallback listener) {
        appOpenAd.setAdInteractionListener(new AppOpenInteractionCallback(this, listener, context, placementId));
        // The context is cast to Activity, so a non-Activity context fails here with a
        // ClassCastException.
        appOpenAd.show((Activity) context);
    }

    @NonNull
    @Override
    public AdManager getAdManager() {
        return PangleAdsManager.getInstance();
    }

    @Override
    public void destroyAd() {
        appOpenAd.setAdInteractionListener(null);
    }

    @Override
    public void loadAd(@NonNull final AdParams params, @NonNull final AdLoadCallback callback) {
        final PAGAppOpenRequest request = new PAGAppOpenRequest();
        request.setTimeout(3000);
        // In test mode a fixed slot id replaces the configured ad unit; the mode is checked with
        // MainThreadPoster.instance as the context.
        final String slotId = AdPrefs.isTestMode(MainThreadPoster.instance) ? "890000078" : params.adUnitId;
        PAGAppOpenAd.loadAd(slotId, request, new AppOpenLoadListener(this, callback));
    }
}
