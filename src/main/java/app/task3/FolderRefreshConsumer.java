/*
 * A Consumer that ignores its argument and calls onAlbumCleared on the stored
 * DownloadedFolderListPresenter each time it is invoked.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedFolderListPresenter;

import app.log.Logger2;

import java.util.function.Consumer;

public final class FolderRefreshConsumer implements Consumer {
    public final DownloadedFolderListPresenter presenter;

    public FolderRefreshConsumer(DownloadedFolderListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The accepted value is never read, so any object, including null, triggers the same call.
     */
    @Override
    public final void accept(Object obj) {
        Logger2 unusedLogger = DownloadedFolderListPresenter.logger;
        presenter.onAlbumCleared();
    }
}
