/*
 * Shows manager options for a list of items, but only while the presenter still has a view.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.ui.callback2.ManagerView;

import java.util.ArrayList;

public final class DownloadedListMoveTask implements Runnable {
    public final DownloadedListPresenter presenter;
    public final ManagerView manager;
    public final ArrayList items;

    public DownloadedListMoveTask(DownloadedListPresenter presenter, ManagerView manager, ArrayList items) {
        this.presenter = presenter;
        this.manager = manager;
        this.items = items;
    }

    @Override
    public final void run() {
        // The check looks at the presenter's current view, while the call goes to the ManagerView
        // stored at construction.
        if (this.presenter.view == null) {
            return;
        }
        this.manager.showManagerOptions(this.items);
    }
}
