// Stand-in for the Mintegral SDK: ComponentGridView, only the members the app calls.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentGridView {
    public static void a(ComponentGridView p0, View p1) {
    }
}
