/*
 * Runnable posted from WorkerClient through MainThreadPoster that passes a service worker
 * request's URL to the browser fragment's media URL detection.
 */
package app.download.ui;

import android.webkit.WebResourceRequest;

public final class ShouldInterceptTask implements Runnable {
    public final WorkerClient client;
    public final WebResourceRequest request;

    public ShouldInterceptTask(WorkerClient client, WebResourceRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void run() {
        WorkerClient client = this.client;
        WebResourceRequest request = this.request;
        if (!client.owner.isDetached()) {
            WebBrowserFragment webBrowserFragment = client.owner;
            // Detection runs only while the fragment is attached and not hidden, and while its
            // WebView and context menu helper exist. It also requires that neither isHostBlocked
            // nor the current page URL marks the page as blocked.
            if (webBrowserFragment.webView != null && webBrowserFragment.contextMenuHelper != null && !webBrowserFragment.isHidden() && !client.owner.isHostBlocked && !WebBrowserFragment.isBlockedHost(client.owner.webView.getUrl())) {
                WebBrowserFragment webBrowserFragment2 = client.owner;
                webBrowserFragment2.contextMenuHelper.detectMediaUrl(webBrowserFragment2.webView, request.getUrl().toString());
            }
        }
    }
}
