// Stand-in for the InMobi SDK: Mc, only the members the app calls.
package com.inmobi.media;

public class Mc {
    public static Object a(Mc p0) {
        return null;
    }

    public static Object b(Mc p0) {
        return null;
    }
}
