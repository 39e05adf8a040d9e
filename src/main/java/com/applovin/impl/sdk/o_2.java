// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

public class o_2 {
    public static Object a(o_2 p0, Long p1, Object p2) {
        return null;
    }
}
