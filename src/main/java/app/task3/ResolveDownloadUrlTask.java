package app.task3;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

import app.browser.PendingUrlData;
import app.ui.callback2.AlbumView;

/**
 * Opens or prompts for the current browser item, or reports the item as gone.
 */
public final class ResolveDownloadUrlTask implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;
    public final long downloadId;
    public final boolean flag;

    public ResolveDownloadUrlTask(DownloadFromWebBrowserPresenter presenter, long downloadId, boolean flag) {
        this.presenter = presenter;
        this.downloadId = downloadId;
        this.flag = flag;
    }

    @Override
    public final void run() {
        DownloadFromWebBrowserPresenter.logger.getClass();
        DownloadFromWebBrowserPresenter presenter = this.presenter;
        AlbumView albumView = (AlbumView) presenter.view;
        if (albumView == null) {
            return;
        }
        PendingUrlData item = albumView.getAlbumAdapter();
        // With no adapter item, the view is told that downloadId was deleted and nothing else
        // runs.
        if (item == null) {
            albumView.onAlbumDeleted(this.downloadId);
            return;
        }
        String url = item.url;
        // A URL meant for a new tab opens in one (tab id 0) with its fromExternal flag, unless flag
        // is set. Every other case loads the URL.
        if (item.openInNewTab && !this.flag) {
            presenter.updateMediaInfo(0L, url, item.fromExternal);
        } else {
            presenter.loadUrl(url);
        }
    }
}
