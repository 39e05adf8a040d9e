// Stand-in for the InMobi SDK: Tc, only the members the app calls.
package com.inmobi.media;

public class Tc {
    public static Object a() {
        return null;
    }

    public static Object b(Tc p0) {
        return null;
    }

    public static Object d(Tc p0) {
        return null;
    }

    public static Object e(Tc p0) {
        return null;
    }
}
