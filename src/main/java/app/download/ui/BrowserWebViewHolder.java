/*
 * Pairs a browser fragment with one of its WebViews so both can be passed around as a single
 * value.
 */
package app.download.ui;

import android.webkit.WebView;

public final class BrowserWebViewHolder {

    public final WebView webView;

    public final WebBrowserFragment fragment;

    public BrowserWebViewHolder(WebBrowserFragment webBrowserFragment, WebView webView) {
        this.fragment = webBrowserFragment;
        this.webView = webView;
    }
}
