package app.videoplayer;

import cast2.ThinkCastController;
import codec.TransportState;
import videoplayer.api.Consumer2;

/**
 * Callback for playback operations — delivers result to listener.
 *
 * Kind 0: RemoteVideoPlayer's seek — posts the result to the handler
 * Any other kind: ThinkCastController — marks playing on success and reports the result
 */
public final class PlayCallbackHandler implements Consumer2 {
    public final int kind;
    public final Object presenter;
    public final Object listener;

    public PlayCallbackHandler(int kind, Object presenter, Object listener) {
        this.kind = kind;
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void accept(Object result) {
        // The kind selects the casts below; a kind paired with the wrong objects throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                RemoteVideoPlayer p = (RemoteVideoPlayer) presenter;
                PlayingStateCallback l = (PlayingStateCallback) listener;
                Boolean success = (Boolean) result;
                // Handed to the handler, which ends the seek and then tells the listener.
                p.handler.post(new SeekFinishedRunnable(p, success, l));
                return;
            }
            default: {
                ThinkCastController c = (ThinkCastController) presenter;
                PlayerCallback l = (PlayerCallback) listener;
                Boolean success = (Boolean) result;
                // Only success changes the play state; the listener is told either way.
                if (success.booleanValue()) {
                    c.playState = TransportState.PLAYING;
                }
                l.accept(success);
            }
        }
    }
}
