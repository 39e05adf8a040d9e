/*
 * Runs a small callback chosen by kind. Kind 0 hides the loading indicator on the downloaded-list
 * presenter's view, and any other kind delivers an ActionHost's result to the notifier's listener.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.log.Logger2;
import app.ui.callback2.ManagerView;
import v4.ActionHost;

public final class DownloadedListRunnable implements  Runnable {

    public final int kind;
    public final Object owner;

    public DownloadedListRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
        DownloadedListPresenter presenter = (DownloadedListPresenter) this.owner;

        Logger2 LOG = DownloadedListPresenter.LOG;

        ManagerView managerView = (ManagerView)presenter.view;
        // No view attached means there is nothing to hide, and the call is skipped.
        if (managerView != null)
            managerView.hideManagerLoading();
        break;
    default:
        ActionHost.Notifier notifier = (ActionHost.Notifier) this.owner;
        // The listener is read through listenerRef at run time; if it is null, the result is
        // dropped without error.
        ActionHost.Listener listener = notifier.listenerRef.get();

        if (listener != null) {
            listener.onResult(notifier.host.getResult());
        }
        break;
    }
    }

}
