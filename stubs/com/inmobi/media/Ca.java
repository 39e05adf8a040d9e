// Stand-in for the InMobi SDK: Ca, only the members the app calls.
package com.inmobi.media;

public class Ca {
    public static void a(Ca p0) {
    }

    public static void a(Ca p0, String p1) {
    }

    public static void a(pi_2 p0, Ca p1, String p2) {
    }

    public static void b(Ca p0) {
    }

    public static void b(Ca p0, String p1) {
    }

    public static void c(Ca p0) {
    }

    public static void f(Ca p0, String p1, String p2) {
    }
}
