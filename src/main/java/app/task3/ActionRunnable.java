/*
 * Runs one of two deferred callback actions, chosen by the kind that each constructor fixes. Kind
 * 0 moves a cloud drive presenter into the MOVE state and clears a download list's selection, and
 * kind 1 reports a client error to a rename callback.
 */
package app.task3;



import com.drasavik.main.ui.presenter.RenameCallback;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;
import cloud.alvania.ResultCallback2;
import errors.ClientException2;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final ResultCallback2 listener;
    /**
     * Holds the DownloadListView for kind 0 and the ClientException2 for kind 1, and run casts it
     * back to the matching type.
     */
    public final Object argument;

    public ActionRunnable(CloudDriveCallback listener, DownloadListView argument, ClientException2 error) {
        this.kind = 0;
        this.listener = listener;
        this.argument = argument;
    }

    public ActionRunnable(RenameCallback listener, ClientException2 argument) {
        this.kind = 1;
        this.listener = listener;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
        CloudDriveCallback cloudCallback = (CloudDriveCallback) listener;
        DownloadListView view = (DownloadListView) this.argument;
        cloudCallback.presenter.runOrQueueAction(ViewState.MOVE);
        // The selection is cleared only while the presenter still has a view attached, though the
        // view that gets cleared is the one captured at construction.
        if (cloudCallback.presenter.view != null) {
            view.clearSelection();
        }
        break;
    default:
        ( (RenameCallback) listener).onFailure((ClientException2) argument);
        break;
    }
    }

}
