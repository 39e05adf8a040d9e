/*
 * Runnable that hands a download id and URL to the presenter's current view, cast to AlbumView, as
 * an album update with the flag false. The task ends without doing anything when the presenter no
 * longer has a view.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

import app.ui.callback2.AlbumView;

public final class ApplyDownloadUrlTask implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;
    public final long downloadId;
    public final String url;

    public ApplyDownloadUrlTask(DownloadFromWebBrowserPresenter presenter, long downloadId, String url) {
        this.presenter = presenter;
        this.downloadId = downloadId;
        this.url = url;
    }

    @Override
    public final void run() {
        DownloadFromWebBrowserPresenter.logger.getClass();
        AlbumView albumView = (AlbumView) this.presenter.view;
        // With no view attached there is nothing to update, so the call is skipped.
        if (albumView == null) {
            return;
        }
        albumView.updateAlbum(this.downloadId, this.url, false);
    }
}
