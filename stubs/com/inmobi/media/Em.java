// Stand-in for the InMobi SDK: Em, only the members the app calls.
package com.inmobi.media;

import android.view.View;

public class Em {
    public static void a(Fm p0, View p1) {
    }
}
