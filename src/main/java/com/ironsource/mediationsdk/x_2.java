// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource.mediationsdk;

import android.webkit.WebView;
import app.log.MainThreadPoster;
import app.pridaria.CommonJsCallback;
import app.pridaria.JsFetcher;
import app.pridaria.WebMediaDetector;

/**
 * Two steps share one class: kind 1 prepares the script and posts a new x_2 of kind 2 through
 * MainThreadPoster, and kind 2 evaluates that script in the WebView.
 */
public class x_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public x_2(WebMediaDetector p0, String p1, WebView p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // A page finished loading: the common media script goes into it on the main thread.
                WebMediaDetector detector = (WebMediaDetector) first;
                // When the listener declines, no script is fetched and nothing is posted.
                if (!detector.listener.shouldInject()) {
                    return;
                }
                // The common script is fetched and passed through rewriteConsoleLog before it is
                // injected.
                String js = WebMediaDetector.rewriteConsoleLog(JsFetcher.getCommonJs());
                // The new runnable carries the rewritten script in second and the same WebView in
                // third, so kind 2 evaluates exactly what kind 1 prepared.
                MainThreadPoster.post(new x_2(detector, js, (WebView) third, 2));
                break;
            }
            case 2: {
                WebView webView = (WebView) third;
                // Each evaluation gets a new CommonJsCallback tied to the detector and this
                // WebView, which receives the script's result.
                webView.evaluateJavascript((String) second, new CommonJsCallback((WebMediaDetector) first, webView));
                break;
            }
            default:
                break;
        }
    }
}
