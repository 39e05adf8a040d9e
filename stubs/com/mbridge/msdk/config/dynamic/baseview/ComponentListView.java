// Stand-in for the Mintegral SDK: ComponentListView, only the members the app calls.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentListView {
    public static Object a(ComponentListView p0, View p1) {
        return null;
    }
}
