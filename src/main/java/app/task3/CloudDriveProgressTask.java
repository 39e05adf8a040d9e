/*
 * Reports cloud-drive progress to the list view, and does nothing when no view is attached.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;

public final class CloudDriveProgressTask implements Runnable {
    public final CloudDrivePresenter presenter;
    public final int count;

    public CloudDriveProgressTask(CloudDrivePresenter presenter, int count) {
        this.presenter = presenter;
        this.count = count;
    }

    @Override
    public final void run() {
        DownloadListView view = (DownloadListView) this.presenter.view;
        if (view == null) {
            return;
        }
        int count = this.count;
        // A positive count such as 5 goes to setStatus(5); a count of zero or below calls start()
        // instead.
        if (count > 0) {
            view.setStatus(count);
            return;
        }
        view.start();
    }
}
