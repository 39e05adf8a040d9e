/*
 * Runnable that starts a banner load on the wrapped loader and passes it no load listener.
 */
package ads.scar;

import adloader.BannerAdLoader;

public final class BannerLoadTask implements Runnable {
   public final BannerAdLoader loader;

   public BannerLoadTask(BannerAdLoader loader) {
      this.loader = loader;
   }

   @Override
   public void run() {
      this.loader.loadAd(null);
   }
}
