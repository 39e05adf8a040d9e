// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.appevents;

public class j_2 {
    public int kind;

    public j_2(int p0) {
        this.kind = p0;
    }
}
