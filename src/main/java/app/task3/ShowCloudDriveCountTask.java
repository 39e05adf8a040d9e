/*
 * Passes a count to setStatus on the presenter's DownloadListView. The call is skipped when no
 * view is attached, and the count arrives unchanged from the constructor.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;

public final class ShowCloudDriveCountTask implements Runnable {
    public final CloudDrivePresenter presenter;
    public final int count;

    public ShowCloudDriveCountTask(CloudDrivePresenter presenter, int count) {
        this.presenter = presenter;
        this.count = count;
    }

    @Override
    public final void run() {
        CloudDrivePresenter.LOG.getClass();
        DownloadListView downloadListView = (DownloadListView) this.presenter.view;
        if (downloadListView == null) {
            return;
        }
        downloadListView.setStatus(this.count);
    }
}
