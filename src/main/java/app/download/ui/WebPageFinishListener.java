/*
 * When the web view reports it has finished, chooses what the browser fragment should show. A
 * new_url argument takes priority; otherwise the web view's back-forward history decides. Nothing
 * runs if the fragment has no context.
 */
package app.download.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;

import com.drasavik.main.ui.view.VDWebView;

import app.log.Logger2;

public final class WebPageFinishListener implements VDWebView.OnFinishListener {
    public final WebBrowserFragment fragment;
    public final Bundle arguments;

    public WebPageFinishListener(WebBrowserFragment webBrowserFragment, Bundle bundle) {
        this.fragment = webBrowserFragment;
        this.arguments = bundle;
    }

    @Override
    public final void onFinish() {
        Logger2 logger2 = WebBrowserFragment.LOG;
        WebBrowserFragment webBrowserFragment = this.fragment;
        if (webBrowserFragment.getContext() == null) {
            WebBrowserFragment.LOG.error("Context is null when loadBackForwardListAsync", null);
            return;
        }
        String string = this.arguments.getString("new_url");
        WebBackForwardList copyBackForwardList = webBrowserFragment.webView.copyBackForwardList();
        // A non-empty new_url is opened and the history is not consulted.
        if (!TextUtils.isEmpty(string)) {
            webBrowserFragment.navigateUrl(string);
            return;
        }
        // Empty history opens about:blank. If the history has entries but no current one (index
        // below 0), its last entry is opened; with three entries that is index 2. Otherwise the
        // current entry only updates the home tab without navigating.
        if (copyBackForwardList.getSize() <= 0) {
            webBrowserFragment.navigateUrl("about:blank");
        } else if (copyBackForwardList.getCurrentIndex() < 0) {
            webBrowserFragment.navigateUrl(copyBackForwardList.getItemAtIndex(copyBackForwardList.getSize() - 1).getUrl());
        } else {
            webBrowserFragment.updateHomeTab(copyBackForwardList.getItemAtIndex(copyBackForwardList.getCurrentIndex()).getUrl());
            // The time comes from the clock counting since boot, which wall-clock changes do not
            // move.
            webBrowserFragment.lastNavigateTime = SystemClock.elapsedRealtime();
        }
    }
}
