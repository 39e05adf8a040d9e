/*
 * Holds one process-wide list of bench ads built from remote config, and picks or loads them by
 * scene. refresh rebuilds the list only when the config text differs from the last one read, and a
 * rebuild replaces all ads and their load state. getLoadedAd and load do nothing while the config
 * leaves the feature disabled. All three methods share the instance lock, so the list cannot be
 * rebuilt while one of them loops over it.
 */
package bench;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.log.Logger2;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;
import pangle.ads.PangleAppOpenProvider;
import pangle.ads.PangleInterstitialProvider;

/**
 * The bench ads named by remote config ads BenchAdConfig: "enabled", and "ads", an array of
 * {"network", "scene" ("interstitial" or "app_open"), "ad_unit_id", "price_micros"}.
 */
public final class BenchAdManager {

    public static final Logger2 logger = new Logger2("BenchAdManager");
    private static volatile BenchAdManager instance;

    public boolean enabled;
    public final ArrayList<BenchAd> benchAds = new ArrayList<>();
    private String loadedConfig;

    /**
     * Double-checked creation; the volatile field makes the finished instance visible to other
     * threads.
     */
    public static BenchAdManager getInstance() {
        if (instance == null) {
            synchronized (BenchAdManager.class) {
                if (instance == null) {
                    instance = new BenchAdManager();
                }
            }
        }
        return instance;
    }

    /** Reads the config again; the bench ads are rebuilt when it changed. */
    public synchronized void refresh() {
        ConfigObject config = RemoteConfig.getInstance().getConfigObject("ads", "BenchAdConfig");
        String text = config == null ? null : config.toString();
        // Equal text, or no config now and none before, returns early. The first call with no
        // config also returns here, because loadedConfig starts null and enabled stays false.
        if (text == null ? loadedConfig == null : text.equals(loadedConfig)) {
            return;
        }
        loadedConfig = text;
        benchAds.clear();
        enabled = config != null && config.getBoolean("enabled", false);
        JSONArray ads = config == null ? null : config.json.optJSONArray("ads");
        if (ads == null) {
            return;
        }
        for (int i = 0; i < ads.length(); i++) {
            JSONObject item = ads.optJSONObject(i);
            // Only object entries whose network is pangle become ads; every other item is skipped.
            if (item == null || !"pangle".equals(item.optString("network"))) {
                continue;
            }
            // A missing ad_unit_id leaves unitId null, because null is the default passed here.
            String unitId = item.optString("ad_unit_id", null);
            String scene = item.optString("scene");
            // Any scene other than app_open, including a missing one, produces an interstitial.
            BenchAd ad = "app_open".equals(scene) ? new PangleAppOpenProvider(unitId, AdScene.AppOpen)
                    : new PangleInterstitialProvider(unitId, AdScene.Interstitial);
            // A missing price_micros gives 0, which ranks the ad below any priced one in
            // getLoadedAd.
            ad.params = new AdParams(unitId, item.optLong("price_micros", 0L));
            benchAds.add(ad);
        }
        logger.debug("Bench ads: " + benchAds.size() + ", enabled: " + enabled);
    }

    /** The loaded bench ad of the scene with the highest price, or null. */
    public synchronized BenchAd getLoadedAd(AdScene scene, BenchAdShowPolicy policy) {
        BenchAd best = null;
        if (!enabled) {
            return null;
        }
        for (BenchAd ad : benchAds) {
            if (ad.getAdScene() == scene && ad.isReady()
                    && (best == null || ad.loadedParams.priceMicros > best.loadedParams.priceMicros)) {
                best = ad;
            }
        }
        logger.debug("getLoadedAd, scene: " + scene + ", policy: " + policy + ", found: " + (best != null));
        return best;
    }

    public synchronized void load(AdScene scene) {
        if (!enabled) {
            return;
        }
        for (BenchAd ad : benchAds) {
            if (ad.getAdScene() == scene) {
                ad.load();
            }
        }
    }

    /** The main ads had nothing to show for the scene: the bench ads of it start loading. */
    public void reportShowOpportunity(AdScene scene) {
        logger.debug("Show opportunity, scene: " + scene);
        load(scene);
    }
}
