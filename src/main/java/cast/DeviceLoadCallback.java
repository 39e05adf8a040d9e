/*
 * Wraps a Boolean load result. On success it sets the device's artwork mode to Default, and in
 * both cases it forwards the result to the wrapped callback.
 */
package cast;

import videoplayer.api.Consumer2;

public final class DeviceLoadCallback implements Consumer2<Boolean> {

    public final CastDevice device;
    public final Consumer2<Boolean> callback;

    public DeviceLoadCallback(CastDevice device, Consumer2<Boolean> callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public final void accept(Boolean el) {
        // Unboxing throws NullPointerException if a null Boolean arrives.
        boolean success = el.booleanValue();
        CastDevice castDevice = this.device;
        if (success) {
            castDevice.artworkMode = CastDevice.ArtworkMode.Default;
        }
        callback.accept(success);
    }

}
