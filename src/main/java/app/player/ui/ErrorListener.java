package app.player.ui;

import android.media.MediaPlayer;

import com.google.android.gms.internal.ads.e_2;

import app.videoplayer.PlayerEventHandler;

import app.log.Logger2;

/**
 * Reports MediaPlayer errors to the view's listener, always as onError(1), and always consumes
 * them.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayerVideoView player;

    public ErrorListener(final MediaPlayerVideoView player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int error, int extra) {
        MediaPlayerVideoView videoView = this.player;
        Logger2 logger2 = MediaPlayerVideoView.LOG;
        // Check if this error is from the current MediaPlayer
        if (mp != videoView.mediaPlayer) {
            logger2.debug("OnErrorListener: Error from old MediaPlayer (switching playback), ignored");
            return true; // Ignore errors from old MediaPlayer
        }

        try {
            // If the state isn't legal (i.e. we are in the idle state),
            // calling this method will result in
            // an IllegalStateException being thrown.
            mp.getCurrentPosition();
        } catch (IllegalStateException e) {
            // Both paths report the same code, 1; this branch differs only in what it logs.
            logger2.error(e_2.a(error, extra,
                    "OnErrorListener: MediaPlayer in illegal state but OnErrorListener triggered, what=",
                    ", extra="), e);
            if (videoView.player != null) {
                ((PlayerEventHandler) videoView.player).onError(1);
            }
            return true;
        }

        logger2.error(e_2.a(error, extra, "OnErrorListener: what=", ", extra="), null);
        if (videoView.player != null) {
            ((PlayerEventHandler) videoView.player).onError(1);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // OnCompletionListener.
        return true;
    }
}
