// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import ads4.BaseAd;
import android.content.Context;

public class a0_2 {
    public a0_2(BaseAd p0, Context p1, Object p2, int p3) {
    }
}
