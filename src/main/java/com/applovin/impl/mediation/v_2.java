// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation;

public class v_2 {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public int kind;

    public v_2(Object p0, Object p1, Object p2, Object p3, int p4) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.fourth = p3;
        this.kind = p4;
    }
}
