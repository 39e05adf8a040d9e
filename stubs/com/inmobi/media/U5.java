// Stand-in for the InMobi SDK: U5, only the members the app calls.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class U5 {
    public static boolean a(U5 p0, View p1, MotionEvent p2) {
        return false;
    }
}
