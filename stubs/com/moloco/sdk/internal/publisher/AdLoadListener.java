// Stand-in for the Moloco SDK: AdLoadListener, only the members the app calls.
package com.moloco.sdk.internal.publisher;

public class AdLoadListener {
    public static Object MediaUtil;

    public static Object NativeAdFactory;

    public static class NativeAdViewSpec {
    }

    public static class SampleTable {
    }

}
