/*
 * Turns the dialog WebView's callbacks into URL-bar updates and one delayed post-load step,
 * sharing the owner's webView, updateTitle and urlLoadTimes. It keeps no state of its own beyond
 * the owner reference.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.SystemClock;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;


import com.welvelix.common.ui.view.ThWebView.BaseWebViewClient;

import com.applovin.impl.z8_2;

import java.util.HashMap;

/**
 * The login dialog's WebViewClient. Updates the URL bar and ignores repeated page-finished
 * events for the same URL within a second (urlLoadTimes).
 */
public final class LoginPageClient extends BaseWebViewClient {

    public final LoginDialogFragment owner;

    public LoginPageClient(LoginDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        LoginDialogFragment.LOG.debug("==> onPageStarted, url:" + url);
        super.onPageStarted(webView, url, favicon);
        LoginDialogFragment owner = this.owner;
        // Ignores callbacks for any WebView other than the one the owner currently shows, and
        // ignores null URLs.
        if (webView == owner.webView && url != null) {
            owner.updateTitle(url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LoginDialogFragment.LOG.debug(new StringBuilder("onPageFinished, url: ").append(url).append(", view.url: ")
                .append(webView.getUrl()).toString());
        LoginDialogFragment owner = this.owner;
        HashMap<String, Long> urlLoadTimes = owner.urlLoadTimes;
        LoginDialogFragment.LOG.debug("onUrlLoaded url==>" + url);
        Long lastLoadTime = urlLoadTimes.get(url);
        // Worked case: a finish at t=5000 ms is recorded, and a second at 5600 ms gives 600 <
        // 1000, so it returns early. One at 6200 ms gives 1200, is processed and re-stamped.
        if (null != lastLoadTime && SystemClock.elapsedRealtime() - lastLoadTime < 1_000) {
            LoginDialogFragment.LOG.debug("Already trigger onUrlLoaded for url " + url);
            return;
        }
        // The timestamp is stored before the checks below, so even about:blank or redirected
        // finishes start a one-second window.
        urlLoadTimes.put(url, SystemClock.elapsedRealtime());
        // Acts only when the finished URL is the page the WebView actually settled on, skipping
        // about:blank and intermediate redirects.
        if (!"about:blank".equals(url) && url != null && url.equals(webView.getUrl())) {
            // The new Handler is bound to the calling thread, where WebViewClient callbacks are
            // delivered. The step runs one second later.
            new Handler().postDelayed(new z8_2(owner, 4), 1_000);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LoginDialogFragment.LOG.debug("onReceivedSslError");
        // Any certificate error cancels the load rather than proceeding.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LoginDialogFragment.LOG.error(new StringBuilder("onReceivedError, errorCode: ").append(errorCode)
                .append(", description: ").append(description).append(", url: ").append(failingUrl).toString(), null);
    }
}
