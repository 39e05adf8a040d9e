// Stand-in for the InMobi SDK: A0, only the members the app calls.
package com.inmobi.media;

public class A0 {
    public static void a(A0 p0) {
    }

    public static Object b(A0 p0) {
        return null;
    }
}
