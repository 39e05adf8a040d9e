/*
 * Contract with one call per ad format: c takes a banner view plus width and height, b an
 * interstitial and a a rewarded ad, each with the AdInfo2 and that format's handler.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import ads.AdInfo2;

public interface f_2 {
    void c(Context context, BannerView bannerView, AdInfo2 adInfo2, int width, int height, ScarBannerAdHandler scarBannerAdHandler);

    void b(Context context, AdInfo2 adInfo2, ScarInterstitialAdHandler scarInterstitialAdHandler);

    void a(Context context, AdInfo2 adInfo2, ScarRewardedAdHandler scarRewardedAdHandler);
}
