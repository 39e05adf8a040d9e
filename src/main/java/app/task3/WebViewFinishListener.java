/*
 * When the web view finishes loading, records the URL of its current history entry in the given
 * BrowserUrlData and stores that object as the presenter's tab URL data. An empty history leaves
 * both untouched.
 */
package app.task3;

import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import com.drasavik.main.model.BrowserUrlData;
import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;
import com.drasavik.main.ui.view.VDWebView;

import app.log.Logger2;

public final class WebViewFinishListener implements VDWebView.OnFinishListener {
    public final DownloadFromWebBrowserPresenter presenter;
    public final VDWebView webView;
    public final BrowserUrlData urlData;

    public WebViewFinishListener(DownloadFromWebBrowserPresenter presenter, VDWebView webView, BrowserUrlData urlData) {
        this.presenter = presenter;
        this.webView = webView;
        this.urlData = urlData;
    }

    @Override
    public final void onFinish() {
        Logger2 logger = DownloadFromWebBrowserPresenter.logger;

        VDWebView webviewPublic = this.webView;
        // The copy is a snapshot of the history, so its size, index and items agree with each
        // other while they are read.
        WebBackForwardList backForwardList = webviewPublic.copyBackForwardList();

        int backForwardListSize = backForwardList.getSize();
        if (backForwardListSize > 0) {
            int currentIndex = backForwardList.getCurrentIndex();
             BrowserUrlData urlData = this.urlData;

            // A negative current index falls back to the last entry; with three entries and index
            // -1, the URL of entry 2 is used.
            if (currentIndex >= 0) {
                int index2 = backForwardList.getCurrentIndex();
                WebHistoryItem historyItem = backForwardList.getItemAtIndex(index2);
                String url = historyItem.getUrl();
                urlData.url = url;
            } else {
                int index3 = backForwardList.getSize() - 1;
                WebHistoryItem historyItem = backForwardList.getItemAtIndex(index3);
                String url = historyItem.getUrl();
                urlData.url = url;
            }
            // The same BrowserUrlData passed to the constructor is stored, with its url field
            // updated in place.
            this.presenter.webTabStore.urlData = urlData;
        }
    }
}
