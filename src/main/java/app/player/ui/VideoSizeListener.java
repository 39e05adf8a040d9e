/*
 * Logs each video size change and stores the width and height on the video view. Only when both
 * are positive does it request a relayout and post the same DelayedActionRunnable2 with argument 2
 * that is used after prepare. A size such as 0 x 0 is stored but triggers nothing else.
 */
package app.player.ui;

import android.media.MediaPlayer;

import app.download.ui.DelayedActionRunnable2;
import app.log.Logger2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final MediaPlayerVideoView player;

    public VideoSizeListener(final MediaPlayerVideoView player) {
        this.player = player;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VideoSizeListener videoView = this;

        Logger2 logger2 = MediaPlayerVideoView.LOG;
        StringBuilder b = new StringBuilder();
        b.append("onVideoSizeChanged, width:");
        b.append(width);
        b.append(", height:");
        b.append(height);
        logger2.debug(b.toString());
        videoView.player.videoWidth = width;
        videoView.player.videoHeight = height;
        if (width > 0 && height > 0) {
            videoView.player.requestLayout();

            MediaPlayerVideoView mediaPlayerVideoView = videoView.player;
            mediaPlayerVideoView.post(new DelayedActionRunnable2(mediaPlayerVideoView, 2));
        }
    }
}
