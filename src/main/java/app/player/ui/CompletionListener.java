/*
 * Forwards playback completion from the MediaPlayer to the video view's event handler, which is
 * cast to PlayerEventHandler; when no handler is attached, the completion is dropped silently.
 */
package app.player.ui;

import android.media.MediaPlayer;

import app.videoplayer.PlayerEventHandler;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerVideoView player;

    public CompletionListener(final MediaPlayerVideoView player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (player.player != null) {
            ((PlayerEventHandler) player.player).onCompletion();
        }
    }
}
