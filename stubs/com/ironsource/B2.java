// Stand-in for the ironSource SDK: B2, only the members the app calls.
package com.ironsource;

import android.view.View;
import java.util.Map;

public class B2 {
    public static void L(B2 p0) {
    }

    public static void M(B2 p0, yg_2 p1) {
    }

    public static void Q(B2 p0, View p1, Object p2) {
    }

    public static void R(B2 p0, Map p1) {
    }
}
