/*
 * Tells the presenter's ManagerView which position and download id to index. The call is skipped
 * if the view is gone or has no context.
 */
package app.task3;

import android.content.Context;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.ui.callback2.ManagerView;

public final class RefreshDownloadedItemTask implements Runnable {
    public final DownloadedListPresenter presenter;
    public final int position;
    public final long downloadId;

    public RefreshDownloadedItemTask(DownloadedListPresenter presenter, int position, long downloadId) {
        this.presenter = presenter;
        this.position = position;
        this.downloadId = downloadId;
    }

    @Override
    public final void run() {
        DownloadedListPresenter.LOG.getClass();
        ManagerView managerView = (ManagerView) this.presenter.view;
        if (managerView == null) {
            return;
        }
        Context context = managerView.getContext();
        // Both the view and its context must be non-null. A view without a context is left
        // untouched, just like a missing view.
        if (context == null) {
            return;
        }
        managerView.onManagerIndex(this.position, this.downloadId);
    }
}
