/*
 * Deferred task that hands a browser tab's web view and tab id to the host callback, so the host
 * can build a preview image of that tab.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.view.VDWebView;

import app.log.Logger2;

public final class CaptureThumbnailTask implements Runnable {
    public final WebBrowserFragment webFragment;
    public final Fragment tabFragment;
    public final View webView;

    public CaptureThumbnailTask(WebBrowserFragment webFragment, Fragment tabFragment, VDWebView webView) {
        this.webFragment = webFragment;
        this.tabFragment = tabFragment;
        this.webView = webView;
    }

    @Override
    public final void run() {
        Logger2 logger = WebBrowserFragment.LOG;
        WebBrowserFragment fragment = this.webFragment;
        // Skipped once the tab fragment is detached, so no preview is made for a tab already taken
        // off its host; the host fragment must implement BrowserHostCallback or the cast fails.
        if (!fragment.isDetached()) {
            WebBrowserFragment.BrowserHostCallback callback = (WebBrowserFragment.BrowserHostCallback) this.tabFragment;
            long tabId = fragment.tabId;
            callback.showTabPreview(webView, tabId);
        }

    }
}
