/*
 * Runnable that passes a set of item ids and a boolean to the presenter's view, cast to
 * PlaylistView, through togglePlaylistItems. It skips the call when the presenter has no view.
 */
package app.task3;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import app.ui.callback2.PlaylistView;

public final class ApplyTabSelectionTask implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final long[] itemIds;
    public final boolean flag;

    public ApplyTabSelectionTask(WebBrowserManageTabPresenter presenter, long[] itemIds, boolean flag) {
        this.presenter = presenter;
        this.itemIds = itemIds;
        this.flag = flag;
    }

    @Override
    public final void run() {
        PlaylistView playlistView = (PlaylistView) this.presenter.view;
        // A null view means the run has no effect.
        if (playlistView == null) {
            return;
        }
        playlistView.togglePlaylistItems(this.itemIds, this.flag);
    }
}
