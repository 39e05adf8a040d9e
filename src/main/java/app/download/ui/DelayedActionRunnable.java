/*
 * Carries a target, a view and an extra value for work run later. For type 0 it checks again that
 * the WebView still shows the same page before writing a diagnostic line and probing the login
 * page. Any other type does nothing.
 */
package app.download.ui;

import android.view.KeyEvent;
import android.webkit.WebView;


/**
 * Deferred work chosen by type. 0 logs and probes a WebView page; view and extra are cast to
 * match.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final KeyEvent.Callback view;
    public final Object extra;

    public DelayedActionRunnable(Object obj, KeyEvent.Callback callback, Object obj2, int i) {
        // type is the last constructor argument, after target, view and extra.
        this.type = i;
        this.target = obj;
        this.view = callback;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BrowserWebViewClient2 browserWebViewClient2 = (BrowserWebViewClient2) this.target;
                WebView webView = (WebView) this.view;
                Object obj = this.extra;
                String str = (String) obj;
                WebBrowserFragment webBrowserFragment = browserWebViewClient2.fragment;
                // Runs only if the fragment still uses this WebView and is attached, and the
                // WebView's current URL equals the URL captured in extra. A later navigation, a
                // null extra or a replaced WebView makes the run do nothing.
                if (webBrowserFragment.webView == webView && !webBrowserFragment.isDetached() && str != null && str.equals(webView.getUrl())) {
                    // The line records progress, visibility and size. The log and the probe both
                    // carry the label after15s.
                    WebBrowserFragment.logBrowserLogin(webView, "after15s progress=" + webView.getProgress() + ", shown=" + webView.isShown() + ", width=" + webView.getWidth() + ", height=" + webView.getHeight(), webView.getUrl());
                    WebBrowserFragment.probeLoginPage(webView, "after15s");
                    return;
                }
                return;
        }
    }
}
