// Stand-in for the InMobi SDK: Hc, only the members the app calls.
package com.inmobi.media;

public class Hc {
    public static Object a(android.os.Bundle p0, String p1) {
        return null;
    }

    public static Object b() {
        return null;
    }

    public static Object d() {
        return null;
    }
}
