// Stand-in for the Moloco SDK: NativeAd, only the members the app calls.
package com.moloco.sdk.publisher;

public class NativeAd {
    public Object handleGeneralAdClick() {
        return null;
    }
}
