/*
 * Handles the MediaPlayer prepared callback. It copies the video size to the view and requests a
 * layout only when both dimensions are positive. It then posts a DelayedActionRunnable2 built with
 * argument 2 and tells the event handler. A failure while reading the size is logged and does not
 * stop the post or the handler notification.
 */
package app.player.ui;

import android.media.MediaPlayer;

import app.download.ui.DelayedActionRunnable2;
import app.videoplayer.PlayerEventHandler;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayerVideoView player;

    public VideoPreparedListener(final MediaPlayerVideoView player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        MediaPlayerVideoView videoView = player;

        try {
            videoView.videoWidth = mp.getVideoWidth();
            videoView.videoHeight = mp.getVideoHeight();

            if (videoView.videoWidth > 0 && videoView.videoHeight > 0) {
                videoView.requestLayout();
            }
        } catch (Exception e) {
            MediaPlayerVideoView.LOG.error("onPrepared getVideoSize", e);
        }

        videoView.post(new DelayedActionRunnable2(videoView, 2));

        if (videoView.player != null) {
            ((PlayerEventHandler) videoView.player).onPrepared();
        }
    }
}
