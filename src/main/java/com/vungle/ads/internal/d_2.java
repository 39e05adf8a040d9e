// The app's own merged class under the Vungle (Liftoff) SDK package: only the cases its callers use.
package com.vungle.ads.internal;

public class d_2 {
    public Object first;
    public int kind;

    public d_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }
}
