/*
 * Receives a Long position from an asynchronous query and posts it to the presenter's handler with
 * the presenter and listener. The listener is reached only through that runnable.
 */
package app.videoplayer;

import app.media.LongResultRunnable;
import videoplayer.api.Consumer2;

public final class RemoteResultCallback implements Consumer2 {
    public final RemoteVideoPlayer presenter;
    public final Callback<Long> listener;

    public RemoteResultCallback(RemoteVideoPlayer presenter, Callback<Long> listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void accept(Object result) {
        Long position = (Long) result;
        presenter.handler.post(new LongResultRunnable(presenter, position, listener, 1));
    }
}
