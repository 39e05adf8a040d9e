/*
 * Runs a deferred step chosen by kind on a target whose type depends on that kind. It switches the
 * main activity to tab 2, starts the cloud drive list loading, ends playback through the player
 * callback, runs a DeferredTask, or, for any other kind, dismisses a MoreMenu.
 */
package app.download.ui;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;
import app.log.Logger2;
import app.mvp.BasePresenter;
import app.videoplayer.VideoPlayManager;
import app.cast.VideoViewFragment;
import app.task.DeferredTask;
import ui.MoreMenu;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public DelayedRunnable(Object target,  int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Tab index 2 of MainActivity is selected.
            case 0:
                ((MainActivity)target).switchTab(2);
                break;
            case 1:
                BasePresenter presenter = (CloudDrivePresenter) target;
                Logger2 logger2 = CloudDrivePresenter.LOG;
                // The presenter's view may already be detached and null, so loading starts only
                // when a view exists.
                DownloadListView downloadListView = (DownloadListView) presenter.view;
                if (downloadListView != null) {
                    downloadListView.startLoading();
                }
                break;
            case 2:
                VideoPlayManager videoPlayManager = (VideoPlayManager) target;
                VideoViewFragment.PlayerActions playerCallback = videoPlayManager.callback;
                // Without a callback nothing changes, and started keeps its value.
                if (playerCallback != null) {
                    // started is cleared before onFinished, so code run by the callback already
                    // sees playback as stopped.
                    videoPlayManager.started = false;
                    playerCallback.onFinished();
                }
                break;
            case 3:
                ((DeferredTask)target).run();
                break;
            default:
                // The player's menu closes once a row's choice is applied.
                ((MoreMenu) target).dismiss();
        }
    }
}
