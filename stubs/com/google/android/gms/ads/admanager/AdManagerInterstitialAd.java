// Stand-in for Google Mobile Ads: an Ad Manager interstitial.
package com.google.android.gms.ads.admanager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    protected AdManagerInterstitialAd(@NonNull String adUnitId, @NonNull ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }
}
