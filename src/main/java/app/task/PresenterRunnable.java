/*
 * Runs one deferred action on a target, and kind picks the action. Kinds 0 and 1 hand the target
 * to static helpers. Kind 2 starts the loading display of a cloud drive presenter's view. Any
 * other kind reports a sleep-timer state change to a video listener's callback.
 */
package app.task;

import com.inmobi.media.W1;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import app.mvp.BasePresenter;
import app.player.ui.VideoListener;
import app.ui.callback2.DownloadListView;
import app.videoplayer.ControllerImpl;

import app.player.model.PlaybackInfo;

public final class PresenterRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PresenterRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                W1.a((W1) target);
                return;
            case 1:
                com.ironsource.v9_2.g((com.ironsource.v9_2) target);
                return;
            case 2:
                BasePresenter presenter = (CloudDrivePresenter) target;
                Logger2 logger = CloudDrivePresenter.LOG;
                DownloadListView downloadListView = (DownloadListView) presenter.view;
                // A null view means none is attached, and the action is skipped.
                if (downloadListView != null) {
                    downloadListView.startLoading();
                    return;
                }
                return;
            default:
                VideoListener.Callback callback = ((VideoListener) target).callback;
                if (callback != null) {
                    PlaybackInfo playbackInfo = PlaybackInfo.SLEEP_TIMER;
                    // The callback must be a ControllerImpl.PlayerCallback, or this cast throws.
                    // It is told SLEEP_TIMER along with its own current state, which is read back
                    // through getState.
                    VideoListener.Callback playerCallback = (ControllerImpl.PlayerCallback) callback;
                    playerCallback.onStateChanged(playbackInfo, playerCallback.getState());
                    return;
                }
                return;
        }
    }
}
