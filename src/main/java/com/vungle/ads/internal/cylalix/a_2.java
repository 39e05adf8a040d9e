// The app's own merged class under the Vungle (Liftoff) SDK package: only the cases its callers use.
package com.vungle.ads.internal.cylalix;

public class a_2 implements Runnable {
    public Object first;
    public Object second;
    public int kind;

    public a_2(Object p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }

    public a_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}
