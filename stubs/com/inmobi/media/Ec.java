// Stand-in for the InMobi SDK: Ec, only the members the app calls.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class Ec {
    public static boolean a(View p0, MotionEvent p1) {
        return false;
    }
}
