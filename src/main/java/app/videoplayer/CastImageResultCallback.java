/*
 * Turns the result of an asynchronous cast operation into follow-up work. The kind given at
 * construction decides how presenter, listener and result are cast, so a mismatched kind throws
 * ClassCastException.
 */
package app.videoplayer;

import android.os.SystemClock;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import app.log.Logger2;
import app.player.model.PlaybackState;
import common.ImageCallback;
import cast2.ThinkCastController;
import codec.TransportState;
import videoplayer.api.Consumer2;

/**
 * Async operation result handler shared by two callers.
 *
 * Kind 0: RemoteVideoPlayer — posts the received transport state
 * Any other kind: ThinkCastController — finishes showing a local image
 */
public final class CastImageResultCallback implements Consumer2 {
    public final int kind;
    public final Object presenter;
    public final Object listener;

    public CastImageResultCallback(int kind, Object presenter, Object listener) {
        this.kind = kind;
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void accept(Object result) {
        // Kind 0 does not act on the transport state itself; it wraps presenter, state and
        // listener into a runnable posted to the presenter's handler.
        switch (kind) {
            case 0: {
                RemoteVideoPlayer p = (RemoteVideoPlayer) presenter;
                Callback<PlaybackState> l = (Callback<PlaybackState>) listener;
                TransportState state = (TransportState) result;
                p.handler.post(new RemoteStateRunnable(p, state, l, 0));
                return;
            }
            default: {
                ThinkCastController c = (ThinkCastController) presenter;
                ImageCallback item = (ImageCallback) listener;
                Boolean success = (Boolean) result;
                // Unboxing throws NullPointerException on a null result. A false result only logs
                // the failure and leaves the controller's play state untouched.
                if (!success) {
                    ThinkCastController.LOG.error("Fail to setAVTransportURI showLocalImage", null);
                    Logger2 presenterLog = CastImagePresenter.LOG;
                } else {
                    // On success the controller is marked as transitioning and stamped with
                    // elapsedRealtime, which ignores wall-clock changes. Only then is the active
                    // device asked to play the item.
                    c.playState = TransportState.TRANSITIONING;
                    c.lastPlayTime = SystemClock.elapsedRealtime();
                    c.activeDevice.requestPlaying(item);
                }
            }
        }
    }
}
