/*
 * Tells the web-browser view that the stored tab was opened, then reports the current tab id from
 * ConfigPrefs to onAlbumDeleted. Both calls are skipped when no view is attached.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

import app.support.ConfigPrefs;
import app.support.TabController;

import app.ui.callback2.AlbumView;

public final class WebTabRefreshTask implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;
    public final long tabId;
    public final TabController tabStore;

    public WebTabRefreshTask(DownloadFromWebBrowserPresenter presenter, long tabId, TabController tabStore) {
        this.presenter = presenter;
        this.tabId = tabId;
        this.tabStore = tabStore;
    }

    @Override
    public final void run() {
        AlbumView view = (AlbumView) this.presenter.view;
        if (view == null) {
            return;
        }
        view.onAlbumOpened(this.tabId);
        // The current tab id is read at run time from ConfigPrefs using the tab store's context,
        // not captured at construction.
        view.onAlbumDeleted(ConfigPrefs.getCurrentTabId(this.tabStore.context));
    }
}
