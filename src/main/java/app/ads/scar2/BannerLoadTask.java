/*
 * Runnable that calls load on the stored banner loader, passing null instead of a completion
 * callback.
 */
package app.ads.scar2;

import app.ads.loaders.BannerBidLoader;

public final class BannerLoadTask implements Runnable {

    public final BannerBidLoader banner;

    public BannerLoadTask(BannerBidLoader banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        banner.load(null);
    }
}
