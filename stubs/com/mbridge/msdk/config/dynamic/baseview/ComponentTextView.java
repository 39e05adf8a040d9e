// Stand-in for the Mintegral SDK: ComponentTextView, only the members the app calls.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentTextView {
    public static void a(ComponentTextView p0, View p1) {
    }
}
