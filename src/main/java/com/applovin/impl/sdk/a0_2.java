// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import ads4.BaseAd;
import android.content.Context;

/**
 * Holds an ad, a Context, an extra value and a kind; it declares no methods, so the fields are
 * read and written directly.
 */
public class a0_2 {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public a0_2(BaseAd p0, Context p1, Object p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }
}
