// Stand-in for the Moloco SDK: AdLoadListener, only the members the app calls.
package com.moloco.sdk.internal.publisher;

public class AdLoadListener {
    public static Object MediaUtil;

    public static Object NativeAdFactory;

    /** Told when a load fails; the listener the app passes overrides it. */
    public void onAdLoadFailed(com.moloco.sdk.internal.AdError error, com.moloco.sdk.internal.ortb.model.Bid ad) {
    }

    public static class NativeAdViewSpec {
    }

    public static class SampleTable {
    }

}
