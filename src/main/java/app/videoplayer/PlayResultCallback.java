/*
 * Forwards a Boolean play result to the presenter's handler, wrapped with the presenter and
 * listener in a runnable. The listener is therefore never called directly from the asynchronous
 * callback.
 */
package app.videoplayer;

import videoplayer.api.Consumer2;

public final class PlayResultCallback implements Consumer2 {
    public final RemoteVideoPlayer presenter;
    public final PlayingStateCallback listener;

    public PlayResultCallback(RemoteVideoPlayer presenter, PlayingStateCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void accept(Object result) {
        Boolean success = (Boolean) result;
        presenter.handler.post(new RemoteCallbackRunnable(presenter, success, listener));
    }
}
