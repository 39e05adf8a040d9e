// Stand-in for the InMobi SDK: Ld, only the members the app calls.
package com.inmobi.media;

public class Ld {
    public static Object a(Ld p0) {
        return null;
    }

    public static Object b(Ld p0) {
        return null;
    }
}
