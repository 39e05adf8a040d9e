/*
 * Runnable that asks the session's device to start playback and posts whether it succeeded. Image
 * sessions go through the image source; every other source type goes through the controller, with
 * the stored position formatted by CastUtils. The boolean result reaches the listener by posting a
 * NotifyRequestBoolean through MainThreadPoster.
 */
package app.dlna;

import app.log.MainThreadPoster;
import app.videoplayer.PlayCallbackHandler;
import a60.Device;
import videoplayer.api.CastUtils;

public final class PlayTask implements Runnable {
    public final long position;
    public final PlayCallbackHandler listener;

    public final DlnaPlayerSession owner;

    public PlayTask(final DlnaPlayerSession plugin, final long mediaEndPositionMs, final PlayCallbackHandler listener) {
        this.owner = plugin;
        this.position = mediaEndPositionMs;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final DlnaPlayerSession dlnaPlayer = owner;
        final Device device = dlnaPlayer.device;
        final boolean succeed;
        if (dlnaPlayer.sourceType == DlnaPlayerSession.SourceType.Image) {
            succeed = dlnaPlayer.imageSource.play(device);
        } else {
            succeed = dlnaPlayer.controller.play(device, CastUtils.formatTime(position));
        }
        MainThreadPoster.post(new NotifyRequestBoolean(listener, succeed));
    }
}
