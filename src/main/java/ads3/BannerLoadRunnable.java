/*
 * Sets up and loads one AdMob banner. The AdView gets its unit id, the standard banner size and a
 * BannerListener for this scene and callback, then it replaces whatever the container held and
 * starts loading. All the inputs are fixed at construction, so run can happen later on whatever
 * thread calls it.
 */
package ads3;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads5.AdManager;

/**
 * Puts a banner AdView into its container and loads it; BannerListener reports the result.
 */
public final class BannerLoadRunnable implements Runnable {

    public final BannerAdProvider provider;
    public final AdView adView;
    public final String unitId;
    public final ViewGroup container;
    public final Context context;
    public final String scene;
    public final AdManager.ShowCallback callback;

    public BannerLoadRunnable(BannerAdProvider provider, AdView adView, String unitId, ViewGroup container,
                              Context context, String scene, AdManager.ShowCallback callback) {
        this.provider = provider;
        this.adView = adView;
        this.unitId = unitId;
        this.container = container;
        this.context = context;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The unit id and size are set before loadAd, as AdView needs both before its first load.
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.BANNER);
        // The listener is attached before the load so no load result is missed.
        adView.setAdListener(new BannerListener(provider, scene, adView, callback));
        // Any earlier banner in the container is removed, so each run leaves only this AdView
        // there.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
