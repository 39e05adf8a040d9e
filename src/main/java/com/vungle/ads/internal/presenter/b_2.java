// The app's own merged class under the Vungle (Liftoff) SDK package: only the cases its callers use.
package com.vungle.ads.internal.presenter;

public class b_2 implements Runnable {
    public Object first;
    public boolean flag;
    public int kind;

    public b_2(Object p0, boolean p1) {
        this.first = p0;
        this.flag = p1;
    }

    public b_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}
