// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.nativeAd;

public class j_2 {
    public Object first;

    public j_2(Object p0) {
        this.first = p0;
    }
}
