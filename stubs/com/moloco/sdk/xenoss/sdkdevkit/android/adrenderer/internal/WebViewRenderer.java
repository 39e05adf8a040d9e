// Stand-in for the Moloco SDK: WebViewRenderer, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import android.webkit.WebView;

public class WebViewRenderer {
    public Object observe(WebView p0) {
        return null;
    }
}
