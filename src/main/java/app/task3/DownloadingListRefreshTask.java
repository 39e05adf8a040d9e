/*
 * Enables the downloading list's buttons through the presenter's view, passing flag as the second
 * argument.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import app.ui.callback2.FileListView;

public final class DownloadingListRefreshTask implements Runnable {
    public final DownloadingListPresenter presenter;
    public final boolean flag;

    public DownloadingListRefreshTask(DownloadingListPresenter presenter, boolean flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    /**
     * presenter.view is cast and used without a null check, so a view must be attached when run()
     * executes.
     */
    @Override
    public final void run() {
        ((FileListView) presenter.view).setButtonsEnabled(true, this.flag);
    }
}
