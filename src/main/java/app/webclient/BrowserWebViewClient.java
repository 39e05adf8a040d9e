/*
 * Drives a WebViewActivity's pull-to-refresh spinner from page-load events. The spinner starts
 * when each page starts loading and stops when it finishes or when the main frame fails.
 */
package app.webclient;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.welvelix.common.ui.activity.WebViewActivity;

import com.welvelix.common.ui.view.ThWebView.BaseWebViewClient;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class BrowserWebViewClient extends BaseWebViewClient {

    public final WebViewActivity activity;

    public BrowserWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * A failed main-frame request turns off the spinner, shows a short toast (duration 0) and
     * finishes the activity.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors from subresources such as images or scripts are ignored, so a single failed asset
        // neither stops the spinner nor closes the activity.
        if (!request.isForMainFrame()) {
            return;
        }
        this.activity.swipeRefreshLayout.setRefreshing(false);
        String message = this.activity.getString(R.string.msg_network_error);
        Toast.makeText(this.activity, message, 0).show();
        this.activity.finish();
    }
}
