// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal;

public class p_2 {
    public static Object k(Object p0, boolean p1) {
        return null;
    }
}
