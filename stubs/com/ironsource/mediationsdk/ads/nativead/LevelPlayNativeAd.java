// Stand-in for the ironSource SDK: LevelPlayNativeAd, only the members the app calls.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {
    public static void e(LevelPlayNativeAd p0, IronSourceError p1) {
    }

    public static void f(LevelPlayNativeAd p0, AdInfo p1) {
    }
}
