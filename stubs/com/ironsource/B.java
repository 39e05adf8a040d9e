// Stand-in for the ironSource SDK: B, only the members the app calls.
package com.ironsource;

import java.util.Map;

public class B {
    public static void d(B p0, Map p1) {
    }

    public static void f(B p0) {
    }

    public static void i(B p0, int p1, String p2) {
    }
}
