// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.mediation.nativeAds.adPlacer;

public class a_2 implements Runnable {
    public int kind;
    public int kind2;
    public Object first;

    public a_2(int p0, int p1, Object p2) {
        this.kind = p0;
        this.kind2 = p1;
        this.first = p2;
    }

    @Override
    public void run() {
    }
}
