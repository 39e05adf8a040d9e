/*
 * Receives calls from the page scripts that NestedWebView injects under the name JsInternal. The
 * theme color is ignored, and jsLog forwards messages to the log.
 */
package webview;

import android.webkit.JavascriptInterface;


public final class JsBridge {
    public final NestedWebView webView;

    public JsBridge(NestedWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void onGetThemeColor(String themeColor) {
        // The reported theme color is not used.
    }

    @JavascriptInterface
    public void onGetContentHeight(int contentScrollHeight) {
        // scrollHeight arrives in CSS pixels and is scaled to device pixels. For example, 1200 at
        // density 2.75 stores 3300.
        float scrollHeightPx = contentScrollHeight * webView.getResources().getDisplayMetrics().density;
        webView.webContentHeight = scrollHeightPx;
        webView.webViewHeight = webView.getHeight();
    }

    @JavascriptInterface
    public void jsLog(String msg) {
        NestedWebView.LOG.debug("[jsLog], " + msg);
    }
}
