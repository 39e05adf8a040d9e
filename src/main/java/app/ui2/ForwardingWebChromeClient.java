/*
 * WebChromeClient for a popup child window that forwards console messages to the browser
 * fragment's chrome client and reacts to the page closing its window.
 */
package app.ui2;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.download.ui.WebBrowserFragment;

import com.ironsource.oi_2;

public final class ForwardingWebChromeClient extends WebChromeClient {

    public final WebBrowserFragment.WebBrowserChromeClient consoleCallback;
    public final PopupChildWindow host;

    public ForwardingWebChromeClient(final PopupChildWindow host, final WebBrowserFragment.WebBrowserChromeClient consoleCallback) {
        this.host = host;
        this.consoleCallback = consoleCallback;
    }

    @Override
    public void onCloseWindow(final WebView view) {
        final PopupChildWindow host = this.host;
        // Close is handled by posting to the host's main handler rather than inline inside the
        // WebView callback.
        host.mainHandler.post(new oi_2(host, 3));
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        // The forwarded callback's return value decides whether the message counts as handled.
        return this.consoleCallback.onConsoleMessage(consoleMessage);
    }
}
