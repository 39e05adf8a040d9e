// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.component.info.provider.subprovider;

public class f_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public f_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}
