/*
 * Drives page loading in the browser fragment's WebView. It answers blocked ad requests with an
 * empty body, keeps in-WebView navigation to http, https and blob links, and passes page and
 * resource events to the fragment's contextMenuHelper. Blocking applies only when the
 * intercept-ads setting is on and AdBlockChecker flags the URL. Resource, page-start and
 * page-finish events are skipped while the fragment's isHostBlocked flag is set.
 */
package app.download.ui;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;

import adblock.AdBlockChecker;
import app.support.ConfigPrefs;

public final class BrowserWebViewClient extends WebViewClient {
    public final WebBrowserFragment browser;

    @Override // android.webkit.WebViewClient
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Both conditions must hold; when the setting is off, AdBlockChecker is never consulted.
        boolean shouldAdBlock = ConfigPrefs.isInterceptBrowserAdEnabled(this.browser.getContext()) && AdBlockChecker.isAdUrl(request.getUrl().toString());
        if (shouldAdBlock) {
            WebBrowserFragment.logBrowserLogin(view, "adBlocked mainFrame=" + request.isForMainFrame(), request.getUrl().toString());
        }
        if (!shouldAdBlock) {
            return super.shouldInterceptRequest(view, request);
        }
        // Blocked ad requests get an empty response
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request == null || request.getUrl() == null || this.browser.getActivity() == null) {
            return false;
        }
        String url = request.getUrl().toString();
        WebBrowserFragment.toggleRefreshStopButton(this.browser, true);
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("blob:")) {
            return shouldOverrideUrlLoading(view, url);
        }
        return true;
    }

    public BrowserWebViewClient(WebBrowserFragment browser) {
        this.browser = browser;
    }

    @Override // android.webkit.WebViewClient
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Every loaded resource goes to detectMediaUrl unless the host is blocked.
        if (!this.browser.isHostBlocked) {
            this.browser.contextMenuHelper.detectMediaUrl(view, url);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        // Only the finish event whose URL equals the view's current URL is forwarded, so finishes
        // for loads the view has since moved past are ignored, as is about:blank.
        if (!this.browser.isHostBlocked && url != null && url.equals(view.getUrl()) && !url.equals("about:blank")) {
            this.browser.contextMenuHelper.onUrlLoaded(this.browser.secondaryWebView, url);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // about:blank is matched case-insensitively here. The force-iOS handling runs after the
        // helper is notified.
        if (!"about:blank".equalsIgnoreCase(url) && !this.browser.isHostBlocked) {
            this.browser.contextMenuHelper.onUrlLoading(this.browser.secondaryWebView, url);
            WebBrowserFragment.applyForceIosMode(this.browser, view, url);
        }
    }
}
