// Stand-in for the InMobi SDK: Wh, only the members the app calls.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class Wh {
    public static boolean a(View p0, MotionEvent p1) {
        return false;
    }
}
