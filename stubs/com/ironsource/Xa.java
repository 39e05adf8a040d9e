// Stand-in for the ironSource SDK: Xa, only the members the app calls.
package com.ironsource;

import android.app.Activity;

public class Xa {
    public static void h(Xa p0) {
    }

    public static Object s(Activity p0, Xa p1, String p2) {
        return null;
    }
}
