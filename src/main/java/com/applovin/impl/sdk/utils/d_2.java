// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.utils;

public class d_2 {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public d_2(Object p0, Object p1, Object p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }
}
