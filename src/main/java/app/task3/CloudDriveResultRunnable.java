/*
 * Main-thread step that hands the task id and the filtered entries from CloudDriveLoadRunnable to
 * the presenter's DownloadListView.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import app.ui.callback2.DownloadListView;

import java.util.List;

public final class CloudDriveResultRunnable implements Runnable {
    public final CloudDrivePresenter presenter;
    public final long taskId;
    public final List items;

    public CloudDriveResultRunnable(CloudDrivePresenter presenter, long taskId, List items) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.items = items;
    }

    @Override
    public final void run() {
        Logger2 l = CloudDrivePresenter.LOG;
        DownloadListView listView = (DownloadListView) this.presenter.view;
        // A null view discards the result. A non-null view of another type throws
        // ClassCastException at the cast above.
        if (listView == null) {
            return;
        }

        listView.showTotal(taskId, items);
    }
}
