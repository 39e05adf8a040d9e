package app.task3;

import com.drasavik.main.ui.presenter.ListLoadCallback;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

/**
 * Main-thread completion of a cloud-drive list fetch.
 */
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
        // The state is set even when no view is attached.
        presenter.setState(ViewState.FETCH);
        DownloadListView view = (DownloadListView) presenter.view;
        if (view == null) {
            return;
        }
        // A false flag means the fetch failed, and no files are shown.
        if (!this.flag) {
            presenter.onFetchFailed();
            return;
        }
        view.showFiles(presenter.files, presenter.folderId, presenter.pageToken, this.value);
        presenter.onFetchFinished();
    }
}
