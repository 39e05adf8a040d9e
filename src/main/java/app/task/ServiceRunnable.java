/*
 * Runs one of three deferred actions, picked by kind: a static helper on the target, a cloud
 * manager callback's failure path, or a playback state refresh for the background play service
 * behind a media session callback.
 */
package app.task;

import com.inmobi.media.H4;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

import app.download2.CloudManager;
import app.log.Logger2;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.videoplayer.MediaSessionCallback;

public final class ServiceRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ServiceRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                H4.a((H4) obj);
                return;
            case 1:
                ((CloudManager.Callback) obj).onFailure();
                return;
            default:
                VideoBackgroundPlayService videoBackgroundPlayService = ((MediaSessionCallback) obj).service;
                Logger2 log = VideoBackgroundPlayService.LOG;
                VideoPlayerController videoPlayerController = AppConfigProvider.getInstance().controller;
                // With no current controller nothing is updated. Otherwise the service reports
                // state 3 at the controller's last known position and then posts an audio info
                // event.
                if (videoPlayerController != null) {
                    VideoBackgroundPlayService.updatePlaybackState(videoBackgroundPlayService, 3, videoPlayerController.lastKnownPosition);
                    VideoPlayerController.postAudioInfoEvent();
                    return;
                }
                return;
        }
    }
}
