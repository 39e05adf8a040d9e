/*
 * Works like DeviceLoadCallback but for image loads. Success sets the device's artwork mode to
 * Image, and the result goes on to the CastImageResultCallback either way.
 */
package cast;

import app.videoplayer.CastImageResultCallback;

import videoplayer.api.Consumer2;

public final class ImageLoadCallback implements Consumer2<Boolean> {

    public final CastDevice device;
    public final CastImageResultCallback callback;

    public ImageLoadCallback(CastDevice device, CastImageResultCallback callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public final void accept(Boolean el) {
        boolean success = el.booleanValue();
        if (success) {
            // A failed load leaves the earlier artwork mode as it was.
            CastDevice.ArtworkMode mode = CastDevice.ArtworkMode.Image;
            this.device.artworkMode = mode;
        }
        callback.accept(success);
    }

}
