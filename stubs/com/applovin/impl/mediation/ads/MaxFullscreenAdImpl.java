// Stand-in for the AppLovin SDK: MaxFullscreenAdImpl, only the members the app calls.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.e3_2;

public class MaxFullscreenAdImpl {
    public static Object b_2;

    public static void l(MaxFullscreenAdImpl p0) {
    }

    public static void s(MaxFullscreenAdImpl p0, String p1) {
    }

    public static void u(MaxFullscreenAdImpl p0, e3_2 p1) {
    }
    public static class b_2 {
    }
}
