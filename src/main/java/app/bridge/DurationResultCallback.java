package app.bridge;

import app.videoplayer.RemoteVideoPlayer;
import videoplayer.api.Consumer2;

/**
 * Stores the position the cast device reports, on the remote player's handler thread: the
 * devices' requestDuration answers the position played.
 */
public final class DurationResultCallback implements Consumer2<Long> {
    public final RemoteVideoPlayer presenter;

    public DurationResultCallback(RemoteVideoPlayer presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long duration) {
        if (duration == null) {
            return;
        }
        long value = duration;
        presenter.handler.post(() -> presenter.position = value);
    }
}
