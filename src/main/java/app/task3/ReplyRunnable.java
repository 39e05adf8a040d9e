/*
 * Runs a cloud drive callback step chosen by kind. Kind 0 moves the presenter into the MOVE state
 * and shows progress on its view, and any other kind completes a CloudDriveLoadCallback with a
 * null result.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;
import cloud.alvania.ResultCallback2;

public final class ReplyRunnable implements Runnable {
    public final int kind;
    public final ResultCallback2 listener;

    public ReplyRunnable(ResultCallback2 listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
        CloudDrivePresenter cloudDrivePresenter = ((CloudDriveCallback) listener).presenter;

        Logger2 logger = CloudDrivePresenter.LOG;
        ViewState viewState = ViewState.MOVE;
        // The state change runs before the view check, so it happens even when no view is
        // attached.
        cloudDrivePresenter.runOrQueueAction(viewState);

        DownloadListView view = (DownloadListView) cloudDrivePresenter.view;
        if (view != null)
                    view.showProgress();
        break;
    default:
        ((CloudDriveLoadCallback) listener).onSuccess(null);
        break;
    }
    }

}
