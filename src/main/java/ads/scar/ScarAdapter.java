/*
 * Builds ad loaders for rewarded, interstitial and banner requests, wraps each one in a Runnable
 * and hands it to c_2.a rather than loading inline. Each entry method creates its loader from the
 * context, the ad info, the shared config and the inherited d. It then attaches a callback adapter
 * that ties the SCAR handler back to that loader. Rewarded and interstitial tasks pass a load
 * listener that records the loader in the inherited b under the ad's type once the ad loads.
 * Banner tasks load with no listener, so no banner loader is recorded there.
 */
package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.moloco.sdk.internal.bidtoken.c_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import ads.AdInfo2;
import ads.AdLoadListener;

import app.ads2.AdRequestFactory;

import adloader.BannerAdLoader;
import adloader.BannerCallbackAdapter;
import adloader.InterstitialAdLoader2;
import adloader.InterstitialCallbackAdapter;
import adloader.RewardedAdLoader2;
import adloader.RewardedCallbackAdapter;

public final class ScarAdapter extends j_2 {
   /**
    * Read when each loader is constructed, so changing it affects only requests made afterwards.
    */
   public AdRequestFactory config;

   @Override
   public final void a(Context context, AdInfo2 adTag, ScarRewardedAdHandler scarHandler) {
      RewardedAdLoader2 adLoader = new RewardedAdLoader2(context, adTag, config, this.d);
      // The callback adapter is attached before the task is handed off, so it is already in place
      // whenever the load runs.
      adLoader.callbackAdapter = new RewardedCallbackAdapter(scarHandler, adLoader);
      c_2.a(new RewardedLoadTask(this, adLoader, adTag));
   }

   @Override
   public final void b(Context context, AdInfo2 adTag, ScarInterstitialAdHandler scarHandler) {
      InterstitialAdLoader2 adLoader = new InterstitialAdLoader2(context, adTag, config, this.d);
      adLoader.callbackAdapter = new InterstitialCallbackAdapter(scarHandler, adLoader);
      c_2.a(new InterstitialLoadTask(this, adLoader, adTag));
   }

   @Override
   public final void c(Context context, BannerView bannerView, AdInfo2 adTag, int width, int height, ScarBannerAdHandler scarBannerAdHandler) {
      BannerAdLoader adLoader = new BannerAdLoader(context, adTag, config, this.d);
      // View, size and a fresh AdView built on the caller's context are all set on the loader
      // before the task is created.
      adLoader.bannerView = bannerView;
      adLoader.width = width;
      adLoader.height = height;
      adLoader.adView = new AdView(context);;
      adLoader.callbackAdapter = new BannerCallbackAdapter(scarBannerAdHandler, adLoader);
      // Unlike the other two formats, the banner task passes no listener, so a loaded banner never
      // reaches b.
      c_2.a(new BannerLoadTask(adLoader));
   }

   public ScarAdapter(d_2 scarAdapterFactory) {
      super(scarAdapterFactory);
   }

   private final class RewardedLoadTask implements Runnable {
      private final ScarAdapter adapter;
      private final RewardedAdLoader2 loader;
      private final AdInfo2 adInfo;

      private RewardedLoadTask(ScarAdapter adapter, RewardedAdLoader2 loader, AdInfo2 adInfo) {
         this.adapter = adapter;
         this.loader = loader;
         this.adInfo = adInfo;
      }

      @Override
      public void run() {
         final RewardedLoadListener loadListener = new RewardedLoadListener(adapter);
         this.loader.loadAd(loadListener);
      }

      /**
       * Inner to the task so it can read the task's adInfo and loader when the load completes.
       */
      private final class RewardedLoadListener implements AdLoadListener {
         private final ScarAdapter adapter;

         private RewardedLoadListener(ScarAdapter adapter) {
            this.adapter = adapter;
         }

         @Override
         public void onAdLoaded() {
            // Runs only after a successful load, so a loader enters b under adInfo.type only once
            // it has an ad.
            this.adapter.b.put(adInfo.type, loader);
         }
      }
   }

   private final class InterstitialLoadTask implements Runnable {
      private final ScarAdapter adapter;
      private final InterstitialAdLoader2 loader;
      private final AdInfo2 adInfo;

      private InterstitialLoadTask(ScarAdapter adapter, InterstitialAdLoader2 loader, AdInfo2 adInfo) {
         this.adapter = adapter;
         this.loader = loader;
         this.adInfo = adInfo;
      }

      @Override
      public void run() {
         final InterstitialLoadListener loadListener = new InterstitialLoadListener(adapter);
         this.loader.loadAd(loadListener);
      }

      /**
       * Same pattern as the rewarded listener: the interstitial loader is stored under the ad's
       * type only after it loads.
       */
      private final class InterstitialLoadListener implements AdLoadListener {
         private final ScarAdapter adapter;

         private InterstitialLoadListener(ScarAdapter adapter) {
            this.adapter = adapter;
         }

         @Override
         public void onAdLoaded() {
            this.adapter.b.put(adInfo.type, loader);
         }
      }
   }
}
