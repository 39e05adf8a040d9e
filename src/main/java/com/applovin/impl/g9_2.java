// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

public class g9_2 {
    /**
     * Set once by the constructor; no range is enforced.
     */
    public int kind;

    public g9_2(int p0) {
        this.kind = p0;
    }
}
