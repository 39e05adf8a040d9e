// Stand-in for the InMobi SDK: A3, only the members the app calls.
package com.inmobi.media;

public class A3 {
    public static void a() {
    }

    public static Object a(J2 p0) {
        return null;
    }

    public static Object b() {
        return null;
    }
}
