/*
 * Looks up the list position of a download id in the adapter. If it is present, a
 * RefreshDownloadedItemTask for that position and id is posted to the main thread.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.log.MainThreadPoster;
import app.norritro.ui.DownloadListAdapter2;

public final class DownloadedListScrollTask implements Runnable {

    public final DownloadedListPresenter presenter;

    public final DownloadListAdapter2 dataSource;

    public final long id;

    public DownloadedListScrollTask(DownloadedListPresenter presenter,
                                    DownloadListAdapter2 dataSource, long id) {
        this.presenter = presenter;
        this.dataSource = dataSource;
        this.id = id;
    }

    @Override
    public final void run() {
        DownloadListAdapter2 dataSource = this.dataSource;
        // A missing adapter ends the task with nothing posted.
        if (dataSource == null) {
            return;
        }
        long id = this.id;
        int index = dataSource.getPositionById(id);
        // A negative position means the id is not in the adapter, so no refresh is posted.
        if (index < 0) {
            return;
        }
        RefreshDownloadedItemTask refreshTask =
                new RefreshDownloadedItemTask(presenter, index, id);
        MainThreadPoster.post(refreshTask);
    }
}
