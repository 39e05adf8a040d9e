/*
 * Turns rewarded, interstitial and banner requests into bid loaders and hands each one, wrapped in
 * a Runnable, to c_2.a. Every loader is built from the same context, ad info, adapterConfig and
 * the inherited d, and gets a listener that wraps the caller's handler. Rewarded and interstitial
 * runs pass a callback whose onAdLoaded puts the loader into the inherited b, keyed by placement
 * id. The banner run passes null, so banner loaders never reach b here.
 */
package app.ads.scar2;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import ads.AdInfo2;
import ads.AdLoadListener;

import app.ads.loaders.BannerBidLoader;
import app.ads.loaders.BannerLoadListener;
import app.ads.loaders.InterstitialBidLoader;
import app.ads.loaders.InterstitialLoadListener;
import app.ads.loaders.RewardedBidLoader;
import app.ads.loaders.RewardedLoadListener;
import app.config.holder.ConfigHolder;

public final class ScarAdapter extends j_2 {

    /**
     * Read on every request and passed into each loader's constructor, so it has to be set before
     * the first request arrives.
     */
    public ConfigHolder adapterConfig;

    @Override
    public final void a(Context context, AdInfo2 adInfo, ScarRewardedAdHandler handler) {
        RewardedBidLoader ad = new RewardedBidLoader(context, adInfo, adapterConfig, d);
        // The listener is attached before the task is handed off, so the loader already has it
        // when the task calls load.
        ad.listener = new RewardedLoadListener(handler, ad);
        com.moloco.sdk.internal.bidtoken.c_2.a(new RewardedLoadTask(this, ad, adInfo));
    }

    @Override
    public final void b(Context context, AdInfo2 adInfo, ScarInterstitialAdHandler handler) {
        InterstitialBidLoader ad = new InterstitialBidLoader(context, adInfo, adapterConfig, d);
        ad.listener = new InterstitialLoadListener(handler, ad);
        com.moloco.sdk.internal.bidtoken.c_2.a(new InterstitialLoadTask(this, ad, adInfo));
    }

    @Override
    public final void c(Context context, BannerView bannerView, AdInfo2 adInfo, int width, int height, ScarBannerAdHandler handler) {
        BannerBidLoader ad = new BannerBidLoader(context, adInfo, adapterConfig, d);
        // View, size and AdView are all set on the loader before the task is handed off, so they
        // are in place before the task can call load.
        ad.bannerView = bannerView;
        ad.width = width;
        ad.height = height;
        ad.adView = new AdView(context);
        ad.listener = new BannerLoadListener(handler, ad);
        com.moloco.sdk.internal.bidtoken.c_2.a(new BannerLoadTask(ad));
    }

    public ScarAdapter(com.unity3d.scar.adapter.common.d_2 factory) {
        super(factory);
    }

    /**
     * Holds the adapter, loader and ad info together so the load callback can reach all three once
     * loading reports success.
     */
    private static final class RewardedLoadTask implements Runnable {

        private final ScarAdapter adapter;
        private final RewardedBidLoader loader;
        private final AdInfo2 adInfo;

        RewardedLoadTask(ScarAdapter adapter, RewardedBidLoader loader, AdInfo2 adInfo) {
            this.adapter = adapter;
            this.loader = loader;
            this.adInfo = adInfo;
        }

        @Override
        public final void run() {
            RewardedLoadedCallback callback = new RewardedLoadedCallback(this);
            loader.load(callback);
        }

        private static final class RewardedLoadedCallback implements AdLoadListener {

            private final RewardedLoadTask task;

            RewardedLoadedCallback(RewardedLoadTask task) {
                this.task = task;
            }

            @Override
            public final void onAdLoaded() {
                // Stored only from onAdLoaded, so a loader whose load never reports success is not
                // put into b.
                task.adapter.b.put(task.adInfo.placementId, task.loader);
            }
        }
    }

    /**
     * Same flow as RewardedLoadTask, for interstitial loaders.
     */
    private static final class InterstitialLoadTask implements Runnable {

        private final ScarAdapter adapter;
        private final InterstitialBidLoader loader;
        private final AdInfo2 adInfo;

        InterstitialLoadTask(ScarAdapter adapter, InterstitialBidLoader loader, AdInfo2 adInfo) {
            this.adapter = adapter;
            this.loader = loader;
            this.adInfo = adInfo;
        }

        @Override
        public final void run() {
            InterstitialLoadedCallback callback = new InterstitialLoadedCallback(this);
            loader.load(callback);
        }

        /**
         * Same role as RewardedLoadedCallback: on a reported load it puts the interstitial loader
         * into b under the request's placement id.
         */
        private static final class InterstitialLoadedCallback implements AdLoadListener {

            private final InterstitialLoadTask task;

            InterstitialLoadedCallback(InterstitialLoadTask task) {
                this.task = task;
            }

            @Override
            public final void onAdLoaded() {
                task.adapter.b.put(task.adInfo.placementId, task.loader);
            }
        }
    }
}
