// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;

/**
 * Static helpers whose void methods have empty bodies and ignore their arguments.
 */
public class v2_2 {
    public static void J(n2_2 p0, String p1) {
    }

    public static void M(AppLovinAdDisplayListener p0, AppLovinAd p1) {
    }

    /**
     * Always returns null whatever it is passed, so callers get no object back.
     */
    public static Object e(AppLovinBidTokenCollectionListener p0, String p1) {
        return null;
    }

    public static void q(AppLovinNativeAdLoadListener p0, AppLovinError p1) {
    }
}
