// Stand-in for the InMobi SDK: Ce, only the members the app calls.
package com.inmobi.media;

public class Ce {
    public static Object a(Ce p0) {
        return null;
    }

    public static Object b(Ce p0) {
        return null;
    }

    public static Object d(Ce p0) {
        return null;
    }

    public static Object f(Ce p0) {
        return null;
    }
}
