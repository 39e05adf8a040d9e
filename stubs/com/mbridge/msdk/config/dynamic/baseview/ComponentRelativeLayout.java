// Stand-in for the Mintegral SDK: ComponentRelativeLayout, only the members the app calls.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentRelativeLayout {
    public static void a(ComponentRelativeLayout p0, View p1) {
    }
}
