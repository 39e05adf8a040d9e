/*
 * Handles the result of evaluating a site-specific script. If the owner has not started, it hands
 * the page to a background task on the high-priority pool. Otherwise it sets the background or
 * page loaded flag, chosen by isCommonLoaded. Unlike the common script callback, it drains no url
 * queues.
 */
package app.pridaria;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.adapters.NetworkPermissionWarning;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.support.ConfigPrefs;
import browser.BrowserConfig;

import com.ironsource.vj_2;

public final class SpecificJsCallback implements ValueCallback {
    public final WebMediaDetector owner;
    public final WebView webView;

    public SpecificJsCallback(WebMediaDetector webMediaDetector, WebView webView) {
        this.owner = webMediaDetector;
        this.webView = webView;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        WebMediaDetector.logger.debug("injectSpecificJs success");
        if (ConfigPrefs.isDebugEnabled(MainThreadPoster.application)) {
            this.owner.debugLog.append("injectSpecificJs success").append("\n");
        }
        if (BrowserConfig.enabled) {
            NetworkPermissionWarning.sendConcatenated("specificJs evaluatedJavascript Result: ", str, WebMediaDetector.logger);
        }
        // Not started yet: hand the page over to a background task.
        if (!this.owner.started) {
            // This early return leaves both load flags unchanged.
            ThreadPools.highPriorityExecutor.execute(new vj_2(1, this.owner, this.webView));
            return;
        }
        if (this.owner.listener.isCommonLoaded(this.webView)) {
            this.owner.backgroundLoaded = true;
            return;
        }
        this.owner.pageLoaded = true;
    }
}
