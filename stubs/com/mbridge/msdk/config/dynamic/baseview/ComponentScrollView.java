// Stand-in for the Mintegral SDK: ComponentScrollView, only the members the app calls.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentScrollView {
    public static void a(ComponentScrollView p0, View p1) {
    }
}
