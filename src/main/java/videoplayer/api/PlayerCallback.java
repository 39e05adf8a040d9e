/*
 * An implementer reports each device it finds to the given registry until onCancel stops it.
 */
package videoplayer.api;

import android.content.Context;

import cast2.CastDeviceRegistry;

/**
 * One way of finding cast devices (DLNA, Google Cast): onResult starts it, reporting the devices
 * to the registry; onCancel stops it.
 */
public interface PlayerCallback {
    void onResult(Context context, CastDeviceRegistry registry);

    void onCancel();
}
