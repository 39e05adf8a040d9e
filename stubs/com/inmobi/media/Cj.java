// Stand-in for the InMobi SDK: Cj, only the members the app calls.
package com.inmobi.media;

import android.graphics.Bitmap;

public class Cj {
    public static void a(Tj p0, Bitmap p1) {
    }
}
