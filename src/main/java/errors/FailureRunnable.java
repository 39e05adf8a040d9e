/*
 * Runs the move-failure handling for the cloud drive presenter reached through the delete
 * callback: it logs the error, passes MOVE to runOrQueueAction, and then clears the view's
 * selection if a view is attached.
 */
package errors;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.DeleteCallback;

/**
 * A cloud move failed: the move progress is taken down and the view drops the pending move batch.
 */
public final class FailureRunnable implements Runnable {
    public final DeleteCallback callback;
    public final ClientException2 error;

    public FailureRunnable(DeleteCallback callback, ClientException2 error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        CloudDrivePresenter presenter = callback.presenter;
        CloudDrivePresenter.LOG.error("move entry failed", error);
        presenter.runOrQueueAction(ViewState.MOVE);
        // The view is cast to DownloadListView without a check; a null view skips the clear.
        DownloadListView view = (DownloadListView) presenter.view;
        if (view != null) {
            view.clearSelection();
        }
    }
}
