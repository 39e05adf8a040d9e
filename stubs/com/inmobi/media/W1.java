// Stand-in for the InMobi SDK: W1, only the members the app calls.
package com.inmobi.media;

import android.widget.RelativeLayout;
import com.inmobi.ads.AdMetaInfo;

public class W1 {
    public static void a(W1 p0) {
    }

    public static void a(W1 p0, RelativeLayout p1) {
    }

    public static void a(W1 p0, AdMetaInfo p1) {
    }

    public static void b(W1 p0, AdMetaInfo p1) {
    }
}
