/*
 * Runs on the presenter's handler after a remote play attempt. Success seeks to the stored target,
 * passing the play callback; failure reports error 0 to the controller if one exists.
 */
package app.videoplayer;

import app.clouddownload.CloudFileLister;
import app.log.Logger2;
import app.player.settings.PlayCallback;

public final class RemotePlayRunnable implements Runnable {
    public final RemoteVideoPlayer presenter;
    public final Boolean success;
    /**
     * Set from the index of RemoteLocalVideoCallback and handed unchanged to seekToWithCallback.
     */
    public final int seekTarget;
    public final PlayCallback videoInfo;

    public RemotePlayRunnable(RemoteVideoPlayer presenter, Boolean success, int seekTarget, PlayCallback videoInfo) {
        this.presenter = presenter;
        this.success = success;
        this.seekTarget = seekTarget;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        Logger2 logger = RemoteVideoPlayer.logger;
        if (success) {
            int secs = seekTarget;
            CloudFileLister.logMessage("==============> RemoteVideoPlayer > doPlayVideo > seek to ", secs, logger);
            presenter.seekToWithCallback(secs, videoInfo);
        } else if (presenter.controller != null) {
            logger.debug("==============> RemoteVideoPlayer > doPlayVideo > onError(0)");
            presenter.controller.onError(0);
        }
    }
}
