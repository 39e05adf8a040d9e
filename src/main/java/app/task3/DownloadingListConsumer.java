/*
 * Consumer that ignores its argument and calls the presenter's onQueueCleared on whatever thread
 * delivers the value.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import app.log.Logger2;

import java.util.function.Consumer;

public final class DownloadingListConsumer implements Consumer {
    public final DownloadingListPresenter presenter;

    public DownloadingListConsumer(DownloadingListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        Logger2 logger = DownloadingListPresenter.LOG;
        // obj is unused, so every accepted value leads to the same call.
        this.presenter.onQueueCleared();
    }
}
