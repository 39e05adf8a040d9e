// Stand-in for the Mintegral SDK: ComponentButton, only the members the app calls.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentButton {
    public static void a(ComponentButton p0, View p1) {
    }
}
