/*
 * Runs when a seek or setPosition call finishes. It clears the player's seeking flag, logs the
 * result, and passes the result to an optional callback. The flag is cleared first, so the
 * callback already sees seeking as false.
 */
package app.videoplayer;

import app.log.Logger2;

public final class SeekFinishedRunnable implements Runnable {

    public final PlayingStateCallback callback;
    public final Boolean success;
    public final RemoteVideoPlayer player;

    public SeekFinishedRunnable(RemoteVideoPlayer player, Boolean bool,
                                PlayingStateCallback callback) {
        this.player = player;
        this.success = bool;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.player.seeking = false;
        Logger2 log2 = RemoteVideoPlayer.logger;
        Boolean bool = this.success;
        log2.debug("seek/setPosition finished, success=" + bool);
        // The callback is optional. success comes from Player.setPosition's boolean, so it is never
        // null.
        if (this.callback != null) {
            this.callback.onPlayingChanged(bool);
        }
    }
}
