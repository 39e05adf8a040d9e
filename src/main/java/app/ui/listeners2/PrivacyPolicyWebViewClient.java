/*
 * Ties the privacy page's web view to the activity's swipe refresh indicator, which is shown from
 * page start until page finish. If the main page fails to load, the activity shows a network error
 * toast and closes.
 */
package app.ui.listeners2;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.drasavik.main.ui.activity.PrivacyPolicyActivity;

import com.welvelix.common.ui.view.ThWebView.BaseWebViewClient;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PrivacyPolicyWebViewClient extends BaseWebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted (WebView view, String url, Bitmap favicon) {
        // Only these callbacks drive the indicator, so the user's pull gesture and page loads
        // share the same spinner state.
        this.activity.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A load error of the main page stops the indicator, shows a network error toast and closes
     * the page.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors from sub-resources are ignored here, so only a failing main document stops the
        // spinner and closes the page.
        if (!request.isForMainFrame()) return;
        PrivacyPolicyActivity activity = this.activity;
        activity.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(activity, activity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
