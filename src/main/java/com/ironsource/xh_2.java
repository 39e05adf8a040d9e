// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

public class xh_2 {
    public Object first;
    public int kind;

    public xh_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }
}
