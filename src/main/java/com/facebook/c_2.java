// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook;

public class c_2 {
    public static Object o;

    public static Object a() {
        return null;
    }

    public static Object b() {
        return null;
    }
}
