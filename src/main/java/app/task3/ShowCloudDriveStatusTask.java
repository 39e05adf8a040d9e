/*
 * Scrolls the presenter's DownloadListView to the stored status value through scrollTo. It does
 * nothing when the presenter has no view, and the value is used as given with no range check.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;

public final class ShowCloudDriveStatusTask implements Runnable {
    public final CloudDrivePresenter presenter;
    public final int status;

    public ShowCloudDriveStatusTask(CloudDrivePresenter presenter, int status) {
        this.presenter = presenter;
        this.status = status;
    }

    @Override
    public final void run() {
        CloudDrivePresenter.LOG.getClass();
        DownloadListView downloadListView = (DownloadListView) this.presenter.view;
        if (downloadListView == null) {
            return;
        }
        downloadListView.scrollTo(this.status);
    }
}
