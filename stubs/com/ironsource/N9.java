// Stand-in for the ironSource SDK: N9, only the members the app calls.
package com.ironsource;

import android.content.Context;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;

public class N9 {
    public static void b(pe p0, InitListener p1, pe p2) {
    }

    public static void c(InitRequest p0, Context p1, InitListener p2) {
    }
}
