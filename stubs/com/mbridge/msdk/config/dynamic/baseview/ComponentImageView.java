// Stand-in for the Mintegral SDK: ComponentImageView, only the members the app calls.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentImageView {
    public static void a(ComponentImageView p0, View p1) {
    }
}
