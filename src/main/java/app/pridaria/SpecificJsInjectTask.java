/*
 * Evaluates a given site-specific script in a WebView and routes the result to SpecificJsCallback.
 * Before that, it logs the page url and, when debug is enabled, appends the url to the owner's
 * debug log.
 */
package app.pridaria;

import android.webkit.WebView;

import app.log.MainThreadPoster;
import app.support.ConfigPrefs;

public final class SpecificJsInjectTask implements Runnable {
    public final WebMediaDetector owner;
    public final WebView webView;
    public final String js;

    public SpecificJsInjectTask(WebMediaDetector webMediaDetector, WebView webView, String str) {
        this.owner = webMediaDetector;
        this.webView = webView;
        this.js = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebMediaDetector.logger.debug("injectSpecificJs, url: " + this.webView.getUrl());
        if (ConfigPrefs.isDebugEnabled(MainThreadPoster.application)) {
            this.owner.debugLog.append("injectSpecificJs begin, url: ").append(this.webView.getUrl()).append("\n");
        }
        // WebView requires this call on its UI thread, so the task must be run there.
        this.webView.evaluateJavascript(this.js, new SpecificJsCallback(this.owner, this.webView));
    }
}
