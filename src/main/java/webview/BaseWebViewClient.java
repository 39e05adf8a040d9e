package webview;

import android.webkit.WebViewClient;

/**
 * Base of the app's WebView clients.
 */
public class BaseWebViewClient extends WebViewClient {
}
