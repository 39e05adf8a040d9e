/*
 * Delivers a nullable Boolean answer to a PlayingStateCallback when posted to a handler.
 */
package app.videoplayer;

/**
 * Hands the cast device's answer to a seek-and-play request to the waiting callback on the remote
 * player's handler thread.
 */
public final class RemoteCallbackRunnable implements Runnable {
    public final RemoteVideoPlayer presenter;
    public final Boolean success;
    public final PlayingStateCallback listener;

    public RemoteCallbackRunnable(RemoteVideoPlayer presenter, Boolean success, PlayingStateCallback listener) {
        this.presenter = presenter;
        this.success = success;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null listener means nothing is notified; a null success counts as false, so a missing
        // answer reaches onPlayingChanged(false).
        if (listener != null) {
            listener.onPlayingChanged(success != null && success);
        }
    }
}
