/*
 * Main-thread callback that passes the id array, item list and position unchanged to the
 * DownloadedListPresenter's ManagerView through onManagerChosen. The call is skipped when the
 * presenter has no view at run time.
 */
package app.task3;

import app.log.Logger2;
import app.ui.callback2.ManagerView;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;

public final class DownloadedListNotifyTask implements Runnable {
    public final DownloadedListPresenter presenter;
    public final long[] ids;
    public final ArrayList items;
    public final int position;

    public DownloadedListNotifyTask(DownloadedListPresenter presenter, long[] ids, ArrayList items, int position) {
        this.presenter = presenter;
        this.ids = ids;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void run() {
        Logger2 LOG = DownloadedListPresenter.LOG;
        ManagerView view = (ManagerView) this.presenter.view;
        // The view is read when the task runs, so a view detached after posting is simply skipped.
        if (view == null) {
        } else {
            view.onManagerChosen(this.ids, this.items, this.position);
        }
    }
}
