// Stand-in for the AppLovin SDK: AppLovinNativeAdLoadListener, only the members the app calls.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdLoadListener {
}
