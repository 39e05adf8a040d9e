// Stand-in for the InMobi SDK: N5, only the members the app calls.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;
import java.util.Map;

public class N5 {
    public static void a(Integer p0, Context p1) {
    }

    public static void a(Map p0, Context p1) {
    }

    public static void b(WindowInsets p0, Context p1) {
    }
}
