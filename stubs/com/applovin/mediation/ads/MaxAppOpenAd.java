// Stand-in for AppLovin MAX: an app open ad of one unit (see MaxPlaceholder).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

public final class MaxAppOpenAd extends MaxInterstitialAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    @Override
    protected MaxAdFormat format() {
        return MaxAdFormat.APP_OPEN;
    }
}
