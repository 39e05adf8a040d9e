// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.gam.waterfall.AdPriceSink;

/**
 * Holds an AdPriceSink and a kind in public mutable fields; it has no behaviour of its own.
 */
public class yd_2 {
    public Object first;
    public int kind;

    public yd_2(AdPriceSink p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }
}
