package app.download.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import app.adresult.AdResult;
import app.ads.internal.BaseInternalAd;
import app.ads.internal.InternalAd;
import app.ads.internal.ShowCallback;
import app.ads.internal.ShowListener;
import app.executor.ExecutorUtils;

/**
 * Deferred work chosen by type. 0 logs and probes a WebView page; any other value shows an
 * InternalAd. view and extra are cast to match.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final KeyEvent.Callback view;
    public final Object extra;

    public DelayedActionRunnable(Object obj, KeyEvent.Callback callback, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.view = callback;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BrowserWebViewClient2 browserWebViewClient2 = (BrowserWebViewClient2) this.target;
                WebView webView = (WebView) this.view;
                Object obj = this.extra;
                String str = (String) obj;
                WebBrowserFragment webBrowserFragment = browserWebViewClient2.fragment;
                // Acts only if this WebView is still the fragment's, the fragment is attached, and
                // the page is still at the URL captured when this was scheduled.
                if (webBrowserFragment.webView == webView && !webBrowserFragment.isDetached() && str != null && str.equals(webView.getUrl())) {
                    WebBrowserFragment.logBrowserLogin(webView, "after15s progress=" + webView.getProgress() + ", shown=" + webView.isShown() + ", width=" + webView.getWidth() + ", height=" + webView.getHeight(), webView.getUrl());
                    WebBrowserFragment.probeLoginPage(webView, "after15s");
                    return;
                }
                return;
            default:
                InternalAd internalAd = (InternalAd) this.target;
                Activity activity = (Activity) this.view;
                ShowCallback showCallback = (ShowCallback) this.extra;
                internalAd.getClass();
                // State becomes Showing before show(). If show throws, the error is reported and
                // the callback gets a failure result instead. showCallback must be a ShowListener
                // for that path.
                try {
                    internalAd.state = BaseInternalAd.State.Showing;
                    internalAd.show(activity, showCallback);
                    return;
                } catch (Throwable th) {
                    ExecutorUtils.reportError(th);
                    ((ShowListener) showCallback).onShowFailed(AdResult.fromError("Exception showing InternalAd object", th));
                    return;
                }
        }
    }
}
