/*
 * When an evaluation finishes, calls the page's getLinkUrl function with the owner's parentUrl as
 * a quoted string.
 */
package app.pridaria;

import android.webkit.ValueCallback;

import com.drasavik.main.ui.view.VDWebView;

import org.json.JSONObject;

public final class LinkUrlCallback implements ValueCallback {
    public final WebMediaDetector owner;
    public final VDWebView webView;

    public LinkUrlCallback(WebMediaDetector webMediaDetector, VDWebView vDWebView) {
        this.owner = webMediaDetector;
        this.webView = vDWebView;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        this.webView.loadUrl("javascript:getLinkUrl(" + toJsStringLiteral(String.valueOf(this.owner.parentUrl)) + ")");
    }

    private static String toJsStringLiteral(String str) {
        return JSONObject.quote(str).replace("%", "\\u0025");
    }
}
