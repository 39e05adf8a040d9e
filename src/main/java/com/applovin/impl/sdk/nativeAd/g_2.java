// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.nativeAd;

public class g_2 {
    public Object first;

    public g_2(Object p0) {
        this.first = p0;
    }
}
