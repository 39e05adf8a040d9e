// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.j5_2;

/**
 * All four static methods ignore their arguments and always return null, whatever callers pass.
 */
public class b_2 {
    public static Object B(b_2 p0, j5_2 p1) {
        return null;
    }

    public static Object F(b_2 p0, j5_2 p1) {
        return null;
    }

    public static Object t(j5_2 p0) {
        return null;
    }

    public static Object y(b_2 p0, j5_2 p1) {
        return null;
    }
}
