// Stand-in for the AppLovin SDK: AppLovinNativeAdImpl, only the members the app calls.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.j5_2;

public class AppLovinNativeAdImpl {
    public static Object r(AppLovinNativeAdImpl p0, j5_2 p1) {
        return null;
    }

    public static Object w(AppLovinNativeAdImpl p0, j5_2 p1) {
        return null;
    }
}
