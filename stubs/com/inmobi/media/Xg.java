// Stand-in for the InMobi SDK: Xg, only the members the app calls.
package com.inmobi.media;

public class Xg {
    public static Object a() {
        return null;
    }

    public static Object f() {
        return null;
    }
}
