/*
 * Implements the player callback for DLNA casting: cancelling empties the device list of the
 * shared DeviceRegistry, and a result stores the given handler, wrapped in HandlerHolder, as that
 * registry's listener.
 */
package app.dlna;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dlna2.DeviceRegistry;
import cast2.CastDeviceRegistry;
import videoplayer.api.PlayerCallback;

import java.util.ArrayList;

public final class DlnaCallbackImpl implements PlayerCallback {
    @Override
    public final void onCancel() {
        final DeviceRegistry instance = DeviceRegistry.INSTANCE;
        // Holding the registry's lock keeps the clear from overlapping other code synchronized on
        // the same instance.
        synchronized (instance) {
            final ArrayList devices = instance.devices;
            if (devices != null) {
                devices.clear();
            }
        }
    }

    @Override
    public final void onResult(final Context context, @NonNull final CastDeviceRegistry handler) {
        DeviceRegistry.INSTANCE.listener = new HandlerHolder(handler);
    }
}
