/*
 * Finishes a cloud-drive fetch on the presenter. It first runs or queues the FETCH action. Then,
 * if a view is attached and the flag is true, it shows the presenter's current file list, folder
 * id and sort type together with the stored value.
 */
package app.task3;

import com.drasavik.main.ui.presenter.ListLoadCallback;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

public final class CloudDriveFetchTask implements Runnable {
    public final ListLoadCallback presenterHolder;
    public final boolean flag;
    public final long value;

    public CloudDriveFetchTask(ListLoadCallback presenterHolder, boolean flag, long value) {
        this.presenterHolder = presenterHolder;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void run() {
        CloudDrivePresenter presenter = this.presenterHolder.presenter;
        // This runs before the view check, so the FETCH action is handed over even when no view is
        // attached.
        presenter.runOrQueueAction(ViewState.FETCH);
        DownloadListView view = (DownloadListView) presenter.view;
        if (view == null) {
            return;
        }
        // A false flag (no pro licence when the fetch began) shows no files.
        if (!this.flag) {
            return;
        }
        // All shown data is read from the presenter at run time, not captured when the task was
        // built.
        view.showFinished(presenter.fileList, presenter.currentFolderId, presenter.sortType, this.value);
    }
}
