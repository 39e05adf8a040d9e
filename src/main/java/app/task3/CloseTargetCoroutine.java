/*
 * Main-thread callback for a cloud download whose target already exists locally. It hands the task
 * id of the existing download to the cloud drive presenter's view.
 */
package app.task3;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;

/**
 * Posted on the main thread when a cloud entry to download is already a local download (kind 0):
 * the cloud drive view offers to show that local file by its task id.
 */
public final class CloseTargetCoroutine implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CloseTargetCoroutine(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // first must be the CloudDrivePresenter and second the DownloadTaskData; other types throw
        // ClassCastException.
        DownloadListView view = (DownloadListView) ((CloudDrivePresenter) first).view;
        // A view that has been detached is skipped.
        if (view != null) {
            view.setFileSize(((DownloadTaskData) second).taskId);
        }
    }
}
