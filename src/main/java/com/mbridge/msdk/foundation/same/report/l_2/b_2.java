// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.foundation.same.report.l_2;

public class b_2 {
    public Object first;

    public b_2(Object p0) {
        this.first = p0;
    }
    public static Object a() {
        return null;
    }
}
