// Stand-in for the InMobi SDK: Ug, only the members the app calls.
package com.inmobi.media;

public class Ug {
    public static Object a(String p0) {
        return null;
    }

    public static Object b(String p0) {
        return null;
    }
}
