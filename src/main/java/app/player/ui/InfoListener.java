/*
 * Routes MediaPlayer info events to the video view's event handler. Buffering start and buffering
 * end each set the view's prepared flag and notify the handler. Rendering start is passed to the
 * VideoPlayer, which moves to Playing only when its state is active and playback is requested.
 * Every code, handled or not, returns true, so the info is always reported as consumed.
 */
package app.player.ui;

import android.media.MediaPlayer;

import app.log.Logger2;
import app.player.model.PlaybackState;
import app.videoplayer.PlayerEventHandler;
import app.videoplayer.VideoPlayer;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final MediaPlayerVideoView player;

    public InfoListener(final MediaPlayerVideoView player) {
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        MediaPlayerVideoView videoView = this.player;
        // 701 = MEDIA_INFO_BUFFERING_START, 702 = MEDIA_INFO_BUFFERING_END
        if (what == 701) {
            videoView.prepared = true;
            if (videoView.player != null) {
                ((PlayerEventHandler) videoView.player).onBufferingStart();
                return true;
            }
            return true;
        } else if (what == 702) {
            videoView.prepared = false;
            if (videoView.player != null) {
                ((PlayerEventHandler) videoView.player).onBufferingEnd();
                return true;
            }
            return true;
        } else if (what == 3) {
            // Rendering started
            if (videoView.player != null) {
                PlayerEventHandler handler = (PlayerEventHandler) videoView.player;
                Logger2 logger = VideoPlayer.LOG;
                VideoPlayer videoPlayer = handler.player;
                logger.debug("onRenderingStart, isPlaying: " + VideoPlayer.isAnyPlaying(videoPlayer));
                // Rendering can start after the player has left an active state; handling it then
                // would push an inactive player into Playing, so the event is only logged.
                if (!videoPlayer.isStateActive()) {
                    logger.debug("VideoPlayer is in " + videoPlayer.state + ", cancel onRenderingStart handling.");
                    return true;
                }
                // Only switch to Playing while playback is requested
                if (VideoPlayer.isAnyPlaying(videoPlayer)) {
                    // The listener may be absent, and when present it is notified before the state
                    // becomes Playing.
                    if (videoPlayer.eventListener != null) {
                        videoPlayer.eventListener.onRenderingStart();
                    }
                    videoPlayer.setState(PlaybackState.Playing);
                }
                return true;
            }
            return true;
        } else {
            return true;
        }
    }
}
