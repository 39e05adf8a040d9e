// Stand-in for the AppLovin SDK: MaxNativeAd, only the members the app calls.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
