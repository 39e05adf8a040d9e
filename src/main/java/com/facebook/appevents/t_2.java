// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.appevents;

public class t_2 {
    public int kind;

    public t_2(int p0) {
        this.kind = p0;
    }
    public static class u_2 {
    }

}
