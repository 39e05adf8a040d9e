// Stand-in for the InMobi SDK: Xf, only the members the app calls.
package com.inmobi.media;

import java.lang.ref.WeakReference;

public class Xf {
    public static Object a(WeakReference p0) {
        return null;
    }
}
