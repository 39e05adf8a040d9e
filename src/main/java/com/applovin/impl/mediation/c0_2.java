// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation;

/**
 * Stores three untyped values and a kind exactly as passed; readers must cast first, second and
 * third themselves.
 */
public class c0_2 {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public c0_2(Object p0, Object p1, Object p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }
}
