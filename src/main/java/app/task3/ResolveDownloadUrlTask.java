package app.task3;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

import app.ui.callback2.AlbumView;
import app.web.BrowserItem;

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
        BrowserItem item = albumView.getAlbumAdapter();
        // With no adapter item, the view is told that downloadId was deleted and nothing else
        // runs.
        if (item == null) {
            albumView.onAlbumDeleted(this.downloadId);
            return;
        }
        String title = item.title;
        // A flagged item prompts with id 0 and its extra, unless flag is set. Every other case
        // opens the item by title.
        if (item.flagged && !this.flag) {
            presenter.promptForItem(0L, title, item.extra);
        } else {
            presenter.openItem(title);
        }
    }
}
