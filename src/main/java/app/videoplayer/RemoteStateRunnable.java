/*
 * Maps a TransportState onto a PlaybackState and hands it to a Callback with a success flag. run
 * does nothing without a callback, reports Unknown with false for a null state, and otherwise
 * reports the mapped state with true.
 */
package app.videoplayer;

import app.player.model.PlaybackState;
import codec.TransportState;

/**
 * Runs on the remote player's handler: turns the cast device's transport state into a player
 * state for the waiting callback. No state (the query failed) is reported as unsuccessful.
 */
public final class RemoteStateRunnable implements Runnable {
    public final RemoteVideoPlayer presenter;
    public final TransportState state;
    public final Callback<PlaybackState> callback;
    public final int kind;

    public RemoteStateRunnable(RemoteVideoPlayer presenter, TransportState state, Callback<PlaybackState> callback, int kind) {
        this.presenter = presenter;
        this.state = state;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        if (state == null) {
            callback.onResult(PlaybackState.Unknown, false);
            return;
        }
        PlaybackState playbackState;
        switch (state) {
            case PLAYING:
                playbackState = PlaybackState.Playing;
                break;
            case PAUSED_PLAYBACK:
                playbackState = PlaybackState.Pause;
                break;
            // TRANSITIONING is the device moving between states, which is shown as Buffering.
            case TRANSITIONING:
                playbackState = PlaybackState.Buffering;
                break;
            case STOPPED:
                // STOPPED maps to Completed, so a stop on the device reads as playback finished.
                playbackState = PlaybackState.Completed;
                break;
            // Any other transport state is still a successful query and is reported as Unknown
            // with true; only a null state gives false.
            default:
                playbackState = PlaybackState.Unknown;
                break;
        }
        callback.onResult(playbackState, true);
    }
}
