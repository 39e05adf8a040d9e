// Stand-in for the InMobi SDK: O3, only the members the app calls.
package com.inmobi.media;

import android.view.View;

public class O3 {
    public static void a(O3 p0, View p1) {
    }
}
