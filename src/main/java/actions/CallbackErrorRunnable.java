/*
 * A Runnable switched by kind that reports a failed load. For kind 2 the target must be a
 * ListLoadCallback, and its presenter gets the FETCH view state before the error reaches the view.
 */
package actions;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.ListLoadCallback;

/**
 * Work posted for a failed callback, chosen by kind. 2: loading a cloud folder page failed; the
 * fetch state ends and the view shows the failure.
 */
public final class CallbackErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Exception error;

    public CallbackErrorRunnable(int kind, Object target, Exception error) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public void run() {
        if (kind == 2) {
            CloudDrivePresenter presenter = ((ListLoadCallback) target).presenter;
            presenter.runOrQueueAction(ViewState.FETCH);
            // The view may be detached, and the error is then not shown, while the FETCH state has
            // still gone to the presenter.
            DownloadListView view = (DownloadListView) presenter.view;
            if (view != null) {
                view.notifyError(error);
            }
        }
    }
}
