// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.ad;

/**
 * Holds a kind, and the no-argument constructor leaves it at 0.
 */
public class l_2 {
    public int kind;

    public l_2() {
    }

    public l_2(int p0) {
        this.kind = p0;
    }
}
