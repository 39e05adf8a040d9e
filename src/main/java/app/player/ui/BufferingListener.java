/*
 * Stores the media player's latest buffering percentage on the shared video view, where other code
 * reads bufferPercent; nothing else happens on each update.
 */
package app.player.ui;

import android.media.MediaPlayer;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final MediaPlayerVideoView player;

    public BufferingListener(final MediaPlayerVideoView player) {
        this.player = player;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.player.bufferPercent = percent;
    }
}
