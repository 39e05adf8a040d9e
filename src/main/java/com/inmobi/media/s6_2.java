// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * All six methods, a to f, take no arguments and always return null, so callers must treat each
 * result as possibly null.
 */
public class s6_2 {
    public static Object a() {
        return null;
    }

    public static Object b() {
        return null;
    }

    public static Object c() {
        return null;
    }

    public static Object d() {
        return null;
    }

    public static Object e() {
        return null;
    }

    public static Object f() {
        return null;
    }
}
