/*
 * Main-thread step that passes enabled to the DownloadedListPresenter's ManagerView through
 * setManagerEnabled. It does nothing when no view is attached.
 */
package app.task3;

import app.log.Logger2;
import app.ui.callback2.ManagerView;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public final class DownloadedListUpdateTask implements Runnable {
    public final DownloadedListPresenter presenter;
    public final boolean enabled;

    public DownloadedListUpdateTask(DownloadedListPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        Logger2 LOG = DownloadedListPresenter.LOG;
        // The view is resolved at run time, not when the task is built, so a view detached between
        // posting and running is skipped.
        ManagerView view = (ManagerView) this.presenter.view;
        if (view == null) {
        } else {
            view.setManagerEnabled(enabled);
        }
    }
}
