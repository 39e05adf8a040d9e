/*
 * Receives one loaded list item and shows it on the presenter's ManagerView, together with the
 * download id captured at construction. It logs onDataLoaded only when a view is present.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.ui.callback2.ListItemHolder;
import app.ui.callback2.ManagerView;

public final class DownloadedDataLoadedListener implements DownloadedListPresenter.LoadDataTask.ResultCallback2 {
    public final DownloadedListPresenter presenter;
    public final long downloadId;

    public DownloadedDataLoadedListener(DownloadedListPresenter presenter, long downloadId) {
        this.presenter = presenter;
        this.downloadId = downloadId;
    }

    @Override
    public final void onResult(ListItemHolder item) {
        DownloadedListPresenter.LOG.getClass();
        ManagerView managerView = (ManagerView) this.presenter.view;
        // With no view attached, the loaded item is discarded.
        if (managerView == null) {
            return;
        }
        DownloadedListPresenter.LOG.debug("onDataLoaded");
        managerView.showManagedEntry(item, this.downloadId);
    }
}
