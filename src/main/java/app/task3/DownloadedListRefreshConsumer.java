/*
 * Reloads the downloaded list for the presenter's current folder whenever it is given any value,
 * and ignores the value itself.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.function.Consumer;

public final class DownloadedListRefreshConsumer implements Consumer {
    public final DownloadedListPresenter presenter;

    public DownloadedListRefreshConsumer(DownloadedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        DownloadedListPresenter presenter = this.presenter;
        // currentFolder is read at call time, so the folder open when accept runs is the one
        // reloaded.
        presenter.loadDownloadedList(presenter.currentFolder, -1L);
    }
}
