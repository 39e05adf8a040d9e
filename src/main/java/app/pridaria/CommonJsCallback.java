/*
 * Handles the result of evaluating the common script in a WebView. It logs the result, sets either
 * the owner's background or page loaded flag, then empties the matching queue of urls and injects
 * them into the view. The listener's isCommonLoaded answer for this view picks both the flag and
 * the queue, so they always match.
 */
package app.pridaria;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;

import app.adapters.NetworkPermissionWarning;
import app.log.MainThreadPoster;
import app.support.ConfigPrefs;
import browser.BrowserConfig;

public final class CommonJsCallback implements ValueCallback {
    public final WebMediaDetector owner;
    public final WebView webView;

    public CommonJsCallback(WebMediaDetector webMediaDetector, WebView webView) {
        this.owner = webMediaDetector;
        this.webView = webView;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        ArrayList arrayList;
        String str = (String) obj;
        WebMediaDetector.logger.debug("injectCommonJs success");
        if (ConfigPrefs.isDebugEnabled(MainThreadPoster.application)) {
            this.owner.debugLog.append("injectCommonJs success, url:").append(this.webView.getUrl()).append("\n");
        }
        if (BrowserConfig.enabled) {
            NetworkPermissionWarning.sendConcatenated("commonJs evaluatedJavascript Result: ", str, WebMediaDetector.logger);
        }
        // The same isCommonLoaded check is made again below, and the two answers must agree so the
        // flag and the drained queue refer to one load.
        if (this.owner.listener.isCommonLoaded(this.webView)) {
            this.owner.backgroundLoaded = true;
        } else {
            this.owner.pageLoaded = true;
        }
        // Take over the urls queued while the common JS was loading.
        if (this.owner.listener.isCommonLoaded(this.webView)) {
            synchronized (this.owner.pendingBackgroundUrls) {
                // The queue is copied and cleared under its lock, and injection runs after the
                // lock is released; urls queued after the clear are not part of this batch.
                arrayList = new ArrayList(this.owner.pendingBackgroundUrls);
                this.owner.pendingBackgroundUrls.clear();
            }
        } else {
            synchronized (this.owner.pendingPageUrls) {
                arrayList = new ArrayList(this.owner.pendingPageUrls);
                this.owner.pendingPageUrls.clear();
            }
        }
        WebMediaDetector.injectM3u8Urls(this.webView, arrayList);
    }
}
