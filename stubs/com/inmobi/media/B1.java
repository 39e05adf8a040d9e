// Stand-in for the InMobi SDK: B1, only the members the app calls.
package com.inmobi.media;

import app.task.AppSetIdFunction;
import com.google.android.gms.appset.AppSetIdInfo;

public class B1 {
    public static void a(AppSetIdFunction p0, Object p1) {
    }

    public static Object a(AppSetIdInfo p0) {
        return null;
    }
}
