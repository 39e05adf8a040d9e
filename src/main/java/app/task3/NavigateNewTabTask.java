/*
 * Opens a URL in a new browser tab for the web-browser presenter, optionally closing the current
 * one first. When closeCurrent is set, it removes the tab group recorded in the browser URL cache
 * and starts saving the current tab's history on the background pool. It then creates the new tab
 * through the presenter's thumbnail cache. On success it posts a view update through
 * MainThreadPoster; otherwise it logs an error.
 */
package app.task3;

import android.content.Context;

import com.drasavik.main.model.BrowserUrlData;
import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;
import com.drasavik.main.ui.view.VDWebView;

import app.support.BrowserUrlCache;
import app.support.ConfigPrefs;
import app.support.TabController;

import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.ui.callback2.AlbumView;

import app.ui2.RestoreHistoryTask;

public final class NavigateNewTabTask implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;
    public final boolean closeCurrent;
    public final Context context;
    public final VDWebView webView;
    public final long tabId;
    public final String url;

    public NavigateNewTabTask(DownloadFromWebBrowserPresenter presenter, boolean closeCurrent, Context context, VDWebView webView, long tabId, String url) {
        this.presenter = presenter;
        this.closeCurrent = closeCurrent;
        this.context = context;
        this.webView = webView;
        this.tabId = tabId;
        this.url = url;
    }

    @Override
    public final void run() {
        boolean closeCurrent = this.closeCurrent;
        if (closeCurrent) {
            Context context = this.context;
            // A zero value means nothing is recorded, and removal also requires the tab to still
            // be found in the tab table.
            long cachedTabId = BrowserUrlCache.getInstance(context).lastUpdateTime;
            if (cachedTabId != 0L && TabController.getInstance(context).tabDbHelper.getTab(cachedTabId) != null) {
                TabController.getInstance(context).removeTabGroup(cachedTabId);
            }
        }
        DownloadFromWebBrowserPresenter presenter = this.presenter;
        long currentTabId = ConfigPrefs.getCurrentTabId(presenter.thumbnailCache.context);
        // History is saved only when a current tab id is stored and closeCurrent is true.
        if (currentTabId != 0L && closeCurrent) {
            // Save the current tab's history in the background
            BrowserUrlData data = new BrowserUrlData();
            // The current tab id goes into the data's timestamp field, which is handed, with the
            // web view, to the listener that the history task receives.
            data.timestamp = currentTabId;
            VDWebView webView;
            WebViewFinishListener saveTask = new WebViewFinishListener(presenter, webView = this.webView, data);
            RestoreHistoryTask historyTask = new RestoreHistoryTask(webView, currentTabId, saveTask);
            ThreadPools.backgroundExecutor.execute(historyTask);
        }
        long newTabId = presenter.thumbnailCache.createTab(this.tabId);
        String url = this.url;
        // Only a positive id counts as success; zero or a negative id falls through to the error
        // log and the view is not updated.
        if (newTabId > 0L) {
            MainThreadPoster.post(() -> {
                // The view is read again when the posted code runs, and nothing happens if the
                // view was detached in the meantime.
                AlbumView view = (AlbumView) presenter.view;
                if (view != null) {
                    view.updateAlbum(newTabId, url, closeCurrent);
                }
            });
            return;
        }
        DownloadFromWebBrowserPresenter.logger.error("Failed to get current tab id, cancel navigateNewUrlInNewTab, url: " + url,
                null);
    }
}
