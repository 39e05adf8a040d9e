/*
 * Completes a setVolume request. It logs the result, sets the controller's volumeReady back to
 * true so the next volume change is accepted, and then forwards the result to the optional caller
 * callback.
 */
package cast2;

import videoplayer.api.Consumer2;

public final class VolumeCallback implements Consumer2<Boolean> {
    public final ThinkCastController controller;
    public final Consumer2<Boolean> callback;

    public VolumeCallback(final ThinkCastController controller, final Consumer2<Boolean> callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void accept(final Boolean result) {
        ThinkCastController.LOG.d("==============> ThinkCastController > setVolume > set volume result: " + result);

        controller.volumeReady = true;
        if (callback != null) {
            callback.accept(result);
        }
    }
}
