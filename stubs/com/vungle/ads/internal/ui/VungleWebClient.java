// Stand-in for the Vungle (Liftoff) SDK: VungleWebClient, only the members the app calls.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

public class VungleWebClient {
    public static void a(VungleWebClient p0, WebView p1) {
    }

    public static void c(VungleWebClient p0, WebView p1) {
    }

    public static void d(VungleWebClient p0, WebView p1) {
    }
}
