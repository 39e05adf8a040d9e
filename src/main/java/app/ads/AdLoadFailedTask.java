/*
 * Runnable that reports a failed banner load: it wraps the Google load error's code and message in
 * an AdResult with LOAD_FAILED status and hands it, with the banner adapter, to that adapter's
 * unit listener.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;

import result.AdResult;
import app.gam.waterfall.GamWaterfallLoader;

public final class AdLoadFailedTask implements Runnable {
    public final BannerAdapter.BannerAdListener listener;
    public final LoadAdError error;

    public AdLoadFailedTask(BannerAdapter.BannerAdListener bannerAdListener, LoadAdError loadAdError) {
        this.listener = bannerAdListener;
        this.error = loadAdError;
    }

    @Override
    public final void run() {
        BannerAdapter.BannerAdListener holder = this.listener;
        GamWaterfallLoader.AdUnitListener adUnitListener = holder.unitListener;
        BannerAdapter outerClass = holder.ad;
        AdResult status = AdResult.LOAD_FAILED;
        LoadAdError adError = this.error;
        adUnitListener.onAdUnitError(outerClass, new AdResult(status, adError.getCode(), adError.getMessage()));
    }
}
