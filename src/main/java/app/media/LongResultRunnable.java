package app.media;

import app.videoplayer.Callback;
import app.videoplayer.RemoteVideoPlayer;

/**
 * Hands a value read from the cast device to the waiting callback on the player's handler thread:
 * kind 1, the playing position (the devices' requestDuration answers it), which the player also
 * keeps for reads while seeking; kind 2, the duration.
 */
public final class LongResultRunnable implements Runnable {
    public final RemoteVideoPlayer presenter;
    public final Long value;
    public final Callback<Long> callback;
    public final int kind;

    public LongResultRunnable(RemoteVideoPlayer presenter, Long value, Callback<Long> callback, int kind) {
        this.presenter = presenter;
        this.value = value;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && value != null) {
            presenter.position = value;
        }
        if (callback == null) {
            return;
        }
        if (value == null) {
            callback.onResult(0L, false);
        } else {
            callback.onResult(value, true);
        }
    }
}
