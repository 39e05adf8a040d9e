/*
 * Handles the outcome of sending a local video to the remote player. It clears the presenter's
 * playRequested flag, logs the result with the URI, and defers the follow-up to a
 * RemotePlayRunnable on the presenter's handler.
 */
package app.videoplayer;

import android.net.Uri;

import app.player.settings.PlayCallback;
import videoplayer.api.Consumer2;

public final class RemoteLocalVideoCallback implements Consumer2 {
    public final RemoteVideoPlayer presenter;
    public final Uri uri;
    public final int index;
    public final PlayCallback videoInfo;

    public RemoteLocalVideoCallback(RemoteVideoPlayer presenter, Uri uri, int index, PlayCallback videoInfo) {
        this.presenter = presenter;
        this.uri = uri;
        this.index = index;
        this.videoInfo = videoInfo;
    }

    @Override
    public void accept(Object result) {
        Boolean success = (Boolean) result;
        // The flag is reset whatever the result, failure included.
        presenter.playRequested = false;
        RemoteVideoPlayer.logger.info("playLocalVideo to TV, success:" + success + ", uri:" + uri);
        presenter.handler.post(new RemotePlayRunnable(presenter, success, index, videoInfo));
    }
}
