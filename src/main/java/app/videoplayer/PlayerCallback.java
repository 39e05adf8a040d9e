/*
 * Handles a received value in one of two ways chosen by kind. Kind 0 posts a DownloadRunnable with
 * the Boolean result and a ResumeCallback onto RemoteVideoPlayer's handler, so the callback runs
 * on that handler's thread. Any other kind records the received TransportState as the cast
 * controller's playState and then forwards it to a CastImageResultCallback.
 */
package app.videoplayer;

import app.media.DownloadRunnable;
import app.player.settings.ResumeCallback;
import codec.TransportState;
import cast2.ThinkCastController;
import videoplayer.api.Consumer2;

public final class PlayerCallback
        implements Consumer2 {

    public final Object target;
    public final int kind;
    public final Object value;

    public PlayerCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RemoteVideoPlayer remoteVideoPlayer =
                        (RemoteVideoPlayer) this.target;
                ResumeCallback resumeCallback = (ResumeCallback) this.value;
                remoteVideoPlayer.handler.post(
                        new DownloadRunnable(1, (Boolean) obj, resumeCallback));
                return;
            default:
                ThinkCastController thinkCastController =
                        (ThinkCastController) this.target;
                TransportState castDeviceState = (TransportState) obj;
                CastImageResultCallback castImageResultCallback =
                        (CastImageResultCallback) this.value;
                // playState is stored before forwarding, so anything the callback reads from the
                // controller already holds the new state.
                thinkCastController.playState = castDeviceState;
                castImageResultCallback.accept(castDeviceState);
        }
    }
}
