/*
 * Receives the display events of one shown MAX full-screen ad and is set as its listener at show
 * time. Each event goes first to the show callback, then to every registered AdEventListener with
 * the same scene and impression id. Display also reports revenue, and both a close and a display
 * failure run done.
 */
package ads.max;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.UUID;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.AdManager;
import adtypes.AdInfo2;
import adtypes.AdType;

/**
 * The show events of one MAX full screen ad: passed to the show callback and the ad event
 * listeners, the revenue reported, and done called when the ad is gone.
 */
public class MaxFullScreenEvents implements MaxAdListener {

    public final Context context;
    public final AdType adType;
    public final String scene;
    /**
     * Created once per instance, so the revenue report and all listener events of one show share
     * one id.
     */
    public final String impressionId = UUID.randomUUID().toString();
    public final AdManager.ShowCallback callback;
    public final Runnable done;

    public MaxFullScreenEvents(Context context, AdType adType, String scene, AdManager.ShowCallback callback, Runnable done) {
        this.context = context;
        this.adType = adType;
        this.scene = scene;
        this.callback = callback;
        this.done = done;
    }

    /**
     * Load events are ignored here; the loader's own listener handles loading before this one
     * replaces it.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        callback.onAdShowed();
        AdRevenueReporter.getInstance().reportMaxAdRevenue(context, adType, ad, scene, impressionId, null);
        for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
            listener.onAdShowed(adType, new AdInfo2(scene, impressionId));
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        callback.onAdClosed();
        for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
            listener.onAdClosed(adType, new AdInfo2(scene, impressionId));
        }
        // done runs last, after the callback and every listener have been told of the close.
        done.run();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
            listener.onAdClicked(adType, new AdInfo2(scene, impressionId));
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A display failure reaches only the callback, not the registered listeners, and still
        // runs done.
        callback.onAdFailedToShow();
        done.run();
    }
}
