/*
 * Posts a Boolean result from an asynchronous subtitle operation, with the stop callback, to the
 * presenter's handler as a BooleanResultRunnable. The presenter is used only for its handler.
 */
package app.videoplayer;

import app.media.BooleanResultRunnable;
import app.player.settings.StopCallback;
import videoplayer.api.Consumer2;

public final class SubtitleLoadCallback implements Consumer2 {
    public final RemoteVideoPlayer presenter;
    public final StopCallback subtitle;

    public SubtitleLoadCallback(RemoteVideoPlayer presenter, StopCallback subtitle) {
        this.presenter = presenter;
        this.subtitle = subtitle;
    }

    @Override
    public void accept(Object result) {
        Boolean success = (Boolean) result;
        presenter.handler.post(new BooleanResultRunnable(2, success, subtitle));
    }
}
