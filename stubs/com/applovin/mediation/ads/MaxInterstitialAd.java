// Stand-in for AppLovin MAX: an interstitial ad of one unit (see MaxPlaceholder).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    protected final String adUnitId;
    protected final Context context;
    protected MaxAdListener listener;
    protected MaxAdRevenueListener revenueListener;
    protected boolean ready;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    protected MaxAdFormat format() {
        return MaxAdFormat.INTERSTITIAL;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MaxPlaceholder.load(format(), adUnitId, listener, () -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows the placeholder even when no load has finished; MAX instead reports a display failure
     * when the ad is not ready.
     */
    public void showAd(String placement, Activity activity) {
        ready = false;
        MaxPlaceholder.show(activity, format(), adUnitId, placement, listener, revenueListener, null);
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
