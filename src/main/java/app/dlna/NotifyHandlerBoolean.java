/*
 * Runnable that delivers a captured boolean to a VolumeCallback; SetVolumeTask posts it with the
 * setVolume outcome through MainThreadPoster.
 */
package app.dlna;

import cast2.VolumeCallback;

public final class NotifyHandlerBoolean implements Runnable {
    public final VolumeCallback listener;
    public final boolean enabled;

    public NotifyHandlerBoolean(final VolumeCallback listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        listener.accept(enabled);
    }
}
