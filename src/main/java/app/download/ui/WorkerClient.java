/*
 * Service worker client for the browser fragment. Each intercepted request is logged with its
 * main-frame flag and URL, and media detection for it is then posted through MainThreadPoster.
 */
package app.download.ui;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import app.log.MainThreadPoster;

public final class WorkerClient extends ServiceWorkerClient {
    public final WebBrowserFragment owner;

    public WorkerClient(WebBrowserFragment webBrowserFragment) {
        super();
        this.owner = webBrowserFragment;
    }

    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
        StringBuilder stringBuilder = new StringBuilder("ServiceWorker shouldInterceptRequest, main frame: ");
        stringBuilder.append(webResourceRequest.isForMainFrame());
        stringBuilder.append(", url:");
        stringBuilder.append(webResourceRequest.getUrl());
        WebBrowserFragment.LOG.debug(stringBuilder.toString());
        MainThreadPoster.post(new ShouldInterceptTask(this, webResourceRequest));
        // Returning null lets the WebView load the request itself. This method is called off the
        // UI thread, so the fragment work is handed to MainThreadPoster rather than done here.
        return null;
    }
}
