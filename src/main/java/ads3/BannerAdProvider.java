/*
 * Builds AdMob banner views for a named scene and returns a handle that forwards pause, resume and
 * destroy to the view. showBannerAd first picks a unit id: a per-scene entry in the config's
 * extras map, or else the default banner unit. It then checks the lifecycle's readiness and
 * AdDirector's policy for the scene. Each refusal calls onAdFailedToShow and returns null. On
 * success the request itself is posted to the container as a BannerLoadRunnable, so the handle is
 * returned before loading begins. loadId is shared with BannerListener, which puts it in event
 * info and replaces it after each load.
 */
package ads3;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdView;

import java.util.Map;
import java.util.UUID;

import ads.interstitial.AdDirector;
import ads5.AdConfig2;
import ads5.AdManager;
import adtypes.AdType;
import app.log.Logger2;

public final class BannerAdProvider implements AdManager.BannerProvider {
    public static final Logger2 logger = new Logger2("AdmobBannerAdProvider");
    public final Context appContext;
    public final AdManager adManager;
    /**
     * Identifier that BannerListener puts in click and impression info; it is replaced with a
     * fresh UUID on each onAdLoaded.
     */
    public String loadId = UUID.randomUUID().toString();

    public BannerAdProvider(@NonNull Context context) {
        // Keeps the application context rather than the caller's context.
        this.appContext = context.getApplicationContext();
        this.adManager = AdManager.getInstance();
    }

    @Override
    @Nullable
    public AdManager.AdHandle showBannerAd(@NonNull Context context,
                                           @NonNull ViewGroup container,
                                           @NonNull String scene,
                                           @Nullable AdManager.ShowCallback callback) {
        AdConfig2 config = adManager.config;
        if (config == null) {
            if (callback != null) callback.onAdFailedToShow();
            return null;
        }
        String bannerUnitId;
        Map<String, String> unitIds = config.extras;
        // Example: with extras {"home": "u1"}, scene "home" yields "u1". Scene "detail" yields
        // null, so the next step falls back to config.bannerUnitId. An empty mapped value falls
        // back the same way.
        String unitId = unitIds == null ? null : (unitIds.containsKey(scene) ? unitIds.get(scene) : null);
        bannerUnitId = TextUtils.isEmpty(unitId) ? config.bannerUnitId : unitId;

        if (TextUtils.isEmpty(bannerUnitId)) {
            logger.debug("BannerAdUnitId is empty, do not load");
            if (callback != null) callback.onAdFailedToShow();
            return null;
        }

        // Lifecycle readiness is checked before the per-scene policy, so both gates must pass
        // before any view is created.
        if (!adManager.lifecycle.isReady()) {
            logger.debug("Skip showAd, should not load");
            if (callback != null) callback.onAdFailedToShow();
            return null;
        }

        // The cast assumes the lifecycle's application field holds an Application.
        if (!AdDirector.shouldShowAd((Application) (adManager.lifecycle.application), AdType.Banner, scene)) {
            logger.debug("Skip showAd, should not show");
            if (callback != null) callback.onAdFailedToShow();
            return null;
        }

        // The view is created from the caller's context, not appContext.
        AdView adView = new AdView(context);
        AdManager.AdHandle handle = new BannerHandle(scene, adView);

        // Posting defers the load to the container's message queue, so showBannerAd returns the
        // handle before the request is issued.
        container.post(new BannerLoadRunnable(
                BannerAdProvider.this, adView, bannerUnitId,
                container, context, scene,
                callback));

        return handle;
    }

    /**
     * Handle given to callers. Each call logs the scene and forwards to the wrapped AdView.
     */
    public static final class BannerHandle implements AdManager.AdHandle {
        public final String scene;
        public final AdView adView;

        public BannerHandle(String scene, AdView adView) {
            this.scene = scene;
            this.adView = adView;
        }

        @Override
        public void destroy() {
            logger.debug("==> destroy, scene: " + scene);
            adView.destroy();
        }

        @Override
        public void pause() {
            logger.debug("==> pause, scene: " + scene);
            adView.pause();
        }

        @Override
        public void resume() {
            logger.debug("==> resume, scene: " + scene);
            adView.resume();
        }
    }

}
