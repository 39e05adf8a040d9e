// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation.ads;

public class f_2 {
    public int kind;
    public Object first;
    public Object second;

    public f_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }
}
