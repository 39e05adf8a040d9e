// Stand-in for the InMobi SDK: C3, only the members the app calls.
package com.inmobi.media;

import android.view.View;

public class C3 {
    public static Object a(C3 p0, View p1) {
        return null;
    }
}
