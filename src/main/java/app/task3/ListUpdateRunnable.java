/*
 * Main-thread callback from DownloadedListPresenter that chooses a view call by kind. It reads the
 * presenter's current view when it runs, not when it is created.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.ui.callback2.ManagerView;

/**
 * Tells the downloaded list's view, on the main thread, that a batch change is done: kind 0 a
 * change of the favourite flag (flag is the new value), kind 1 a move between albums.
 */
public final class ListUpdateRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final boolean flag;
    public final int kind;

    public ListUpdateRunnable(DownloadedListPresenter presenter, boolean flag, int kind) {
        this.presenter = presenter;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ManagerView view = (ManagerView) presenter.view;
        // A detached view is not told.
        if (view == null) {
            return;
        }
        // Only kind 0 uses flag; every other kind refreshes the list.
        if (kind == 0) {
            view.setManagerEnabled(flag);
        } else {
            view.refreshManager();
        }
    }
}
