// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.login;

public class n_2 {
    public Object first;
    public int kind;

    public n_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }
}
