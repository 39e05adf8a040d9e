/*
 * Final step of network playback. It forwards the device's play result to the caller's
 * RemoteLocalVideoCallback and then logs whether play succeeded or failed.
 */
package cast2;

import app.videoplayer.RemoteLocalVideoCallback;

import videoplayer.api.Consumer2;

public final class PlayResultCallback implements Consumer2<Boolean> {
    public final Object callback;

    public PlayResultCallback(final Object callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Boolean playResult) {
        // The stored Object is cast on every call, and the caller receives the result before
        // anything is logged.
        final RemoteLocalVideoCallback resultCallback = (RemoteLocalVideoCallback) callback;
        resultCallback.accept(playResult);
        if (!playResult) {
            ThinkCastController.LOG.warnWithException("playNetworkVideo: play() failed even after confirming video ready", null);
        } else {
            ThinkCastController.LOG.d("playNetworkVideo: play() succeeded");
        }
    }
}
