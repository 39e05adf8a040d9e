// Stand-in for the Mintegral SDK: ComponentWebView, only the members the app calls.
package com.mbridge.msdk.config.dynamic.baseview.webview;

import android.view.View;

public class ComponentWebView {
    public static void a(ComponentWebView p0, View p1) {
    }
}
