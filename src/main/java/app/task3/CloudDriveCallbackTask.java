/*
 * Runnable whose kind picks one of two outcomes for the wrapped callback. Kind 0 treats it as a
 * DownloadCallback and reports an error with no detail to the presenter's list view. Any other
 * kind treats it as a RenameCallback and reports success with a null result.
 */
package app.task3;

import com.drasavik.main.ui.presenter.RenameCallback;
import com.drasavik.main.ui.presenter.DownloadCallback;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;
import cloud.alvania.ResultCallback2;

public final class CloudDriveCallbackTask implements Runnable {
    public final int kind;
    public final ResultCallback2 owner;

    public CloudDriveCallbackTask(ResultCallback2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kindLocal = this.kind;
        ResultCallback2 ownerLocal = this.owner;
        // The kind must match the owner's real type, or the cast fails with ClassCastException.
        switch (kindLocal) {
            case 0:
                {
                    DownloadCallback downloadCallback = (DownloadCallback) ownerLocal;
                    DownloadListView downloadListView = (DownloadListView) downloadCallback.presenter.view;
                    if (downloadListView == null) {
                        return;
                    }
                    downloadListView.onError(null);
                } return;
            default:
                ((RenameCallback) ownerLocal).onSuccess(null);
        }
    }
}
