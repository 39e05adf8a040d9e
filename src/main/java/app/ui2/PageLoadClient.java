/*
 * WebViewClient for a popup child window that logs each page's lifecycle to its host and routes
 * main-frame navigations through the host's URL check. When a page starts, an OAuth URL makes the
 * host show its original child while it is not yet shown, and an open login dialog's title changes
 * to the new page's origin. When a page finishes while that child is shown and the host is not
 * destroyed, a script reports the document state back through JsStateCallback.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.auth.OAuthSessions;

public final class PageLoadClient extends WebViewClient {
    public final PopupChildWindow host;

    public PageLoadClient(final PopupChildWindow host) {
        this.host = host;
    }

    @Override
    public void onPageFinished(final WebView webView, final String s) {
        final PopupChildWindow host = this.host;
        host.logEvent("finished", s);
        if (host.originalShown && !host.destroyed) {
            // The script yields a JSON string such as
            // {"opener":true,"ready":"complete","body":true,"children":3}, with children 0 when
            // there is no body.
            webView.evaluateJavascript("JSON.stringify({opener:!!window.opener,ready:document.readyState,body:!!document.body,children:document.body?document.body.children.length:0})", new JsStateCallback(this, s));
        }
    }

    @Override
    public void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
        final PopupChildWindow host = this.host;
        if (!host.originalShown && OAuthSessions.isOAuthUrl(s)) {
            host.showOriginalChild();
        }
        final LoginDialogFragment loginDialog = host.loginDialog;
        if (loginDialog != null) {
            // The origin is stored in the dialog's url2 field and the same value is passed to
            // updateTitle.
            loginDialog.updateTitle(loginDialog.url2 = PopupChildWindow.originOf(s));
        }
        host.logEvent("started", s);
    }

    @Override
    public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        this.host.logEvent("error=" + webResourceError.getErrorCode() + ", mainFrame=" + webResourceRequest.isForMainFrame(), webResourceRequest.getUrl().toString());
        // Errors are logged with their code and frame before the default handling; HTTP errors
        // below are only logged.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
        this.host.logEvent("http=" + webResourceResponse.getStatusCode() + ", mainFrame=" + webResourceRequest.isForMainFrame(), webResourceRequest.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        // This string overload checks every URL, while the request overload below checks only
        // main-frame navigations.
        return PopupChildWindow.shouldOverrideUrl(this.host, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        if (webResourceRequest.isForMainFrame()) {
            final String string = webResourceRequest.getUrl().toString();
            return PopupChildWindow.shouldOverrideUrl(this.host, string);
        }
        // Subframe navigations load without the host check.
        return false;
    }
}
