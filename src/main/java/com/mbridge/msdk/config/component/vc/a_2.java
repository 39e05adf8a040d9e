// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.component.vc;

public class a_2 {
    public Object first;

    public a_2(Object p0) {
        this.first = p0;
    }
}
