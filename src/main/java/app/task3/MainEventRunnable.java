/*
 * Applies a download task update event to the main presenter's browser view. A completed task
 * triggers onRefresh and a created task triggers onForward; for every event type, the view's tab
 * is then set to the stored position.
 */
package app.task3;

import com.drasavik.main.ui.presenter.MainPresenter;

import app.download3.DownloadManager2;
import app.log.Logger2;
import app.ui.callback2.BrowserUrlView;

public final class MainEventRunnable implements Runnable {
    public final MainPresenter presenter;
    public final DownloadManager2.DownloadTaskUpdateEvent event;
    public final int position;

    public MainEventRunnable(MainPresenter presenter, DownloadManager2.DownloadTaskUpdateEvent event, int position) {
        this.presenter = presenter;
        this.event = event;
        this.position = position;
    }

    @Override
    public final void run() {
        DownloadManager2.UpdateType type = this.event.type;
        Logger2 logger = MainPresenter.LOG;

        BrowserUrlView view = (BrowserUrlView)this.presenter.view;
        // Nothing happens at all when the presenter has no view, including the tab change.
        if (view != null) {
            if (type == DownloadManager2.UpdateType.onComplete) {
                view.onRefresh();
            }
            if (type == DownloadManager2.UpdateType.Create) {
                view.onForward();
            }
            view.setTab(this.position);
        }
    }
}
