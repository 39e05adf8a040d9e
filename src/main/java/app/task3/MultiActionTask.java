/*
 * Runnable that picks one of three UI actions by type. Type 0 finishes a cloud drive load for a
 * CloudDriveLoadCallback, queueing a DELETE view action and hiding loading if a view is attached.
 * Type 1 starts a MediaHolder's player. Any other type reports the MUTE playback state with the
 * current position to a PlayerControls state listener, if one is set.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import controls.PlayerControls;
import app.ui.callback2.ViewState;
import app.ui.callback2.DownloadListView;

import app.player.model.PlaybackInfo;
import app.media.MediaHolder;

public final class MultiActionTask implements Runnable {
    public final int type; // 任务类型标识
    public final Object target; // 任务目标对象

    /**
     * Arguments come as target then type, unlike CloudDriveLoadTask and DownloadSelectTask, which
     * take the type first.
     */
    public MultiActionTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // 处理 CloudDriveLoadCallback 相关任务
                CloudDriveLoadCallback callback = (CloudDriveLoadCallback) target;
                CloudDrivePresenter presenter = callback.presenter;
                Logger2 t1 = CloudDrivePresenter.LOG;
                // runOrQueueAction is called before the view check, so it runs even when no view
                // is attached.
                presenter.runOrQueueAction(ViewState.DELETE);
                DownloadListView view = (DownloadListView) presenter.view;
                if (view == null) {
                    return;
                } else {
                    view.hideLoading();
                    return;
                }
            case 1:
                // 启动播放器
                MediaHolder mediaHolder = (MediaHolder) target;
                mediaHolder.player.start();
                break;
            default:
                PlayerControls playerControls = (PlayerControls) target;
                PlayerControls.StateListener stateListener = playerControls.stateListener;
                if (stateListener != null) {
                    // 分发静音状态
                    PlaybackInfo newPlaybackInfo = PlaybackInfo.MUTE;
                    // The position is read from the listener at dispatch time and passed back to
                    // it with MUTE.
                    stateListener.onStateChanged(newPlaybackInfo, stateListener.getPosition());
                }
                break;
        }
    }
}
