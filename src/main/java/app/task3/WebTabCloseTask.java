/*
 * Asks the presenter's view, cast to PlaylistView, to show the item for the stored tab id, and
 * does nothing when no view is attached.
 */
package app.task3;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import app.ui.callback2.PlaylistView;

public final class WebTabCloseTask implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final long tabId;

    public WebTabCloseTask(WebBrowserManageTabPresenter presenter, long tabId) {
        this.presenter = presenter;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        PlaylistView view = (PlaylistView) this.presenter.view;
        if (view == null) {
            return;
        }
        view.showPlaylistItem(this.tabId);
    }
}
