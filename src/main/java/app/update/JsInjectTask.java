/*
 * Runs page script in a WebView from a Runnable, so the work can be posted to the main thread,
 * where evaluateJavascript must be called.
 */
package app.update;

import android.webkit.WebView;

import app.pridaria.M3u8InjectCallback;

/**
 * Runs a script in a web view on the main thread; only the case its callers use.
 */
public final class JsInjectTask implements Runnable {
    public final int kind;
    public final WebView webView;
    public final String data;

    public JsInjectTask(int kind, WebView webView, String data) {
        this.kind = kind;
        this.webView = webView;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            // data is pasted in unquoted, so it must already be a script literal: ["a.m3u8"] gives
            // onM3u8UrlsDetected(["a.m3u8"]).
            case 2:
                // Hands the detected m3u8 urls (a JSON array) to the page's media script.
                webView.evaluateJavascript("javascript:onM3u8UrlsDetected(" + data + ")", new M3u8InjectCallback());
                break;
            default:
                break;
        }
    }
}
