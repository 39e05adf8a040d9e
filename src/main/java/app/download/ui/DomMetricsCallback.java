/*
 * Receives the string result of a JavaScript evaluation in a web view and logs it through
 * WebBrowserFragment.logBrowserLogin, tagged with the stored reason and the view's URL.
 */
package app.download.ui;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.log.Logger2;

public final class DomMetricsCallback implements ValueCallback {
    public final WebView webView;
    public final String reason;

    public DomMetricsCallback(WebView webView, String reason) {
        this.webView = webView;
        this.reason = reason;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String dom = (String) value;
        Logger2 LOG = WebBrowserFragment.LOG;
        String message = "dom reason=" + reason + ", metrics=" + dom;
        WebView webView = this.webView;
        // The URL is read when the result arrives, not when the script was started, so it reflects
        // the page shown at that moment.
        String url = webView.getUrl();

        WebBrowserFragment.logBrowserLogin(webView, message, url);
    }
}
