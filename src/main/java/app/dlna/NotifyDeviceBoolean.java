/*
 * Runnable that passes one fixed boolean, captured at construction, to a Consumer2 listener each
 * time it runs.
 */
package app.dlna;

import videoplayer.api.Consumer2;

public final class NotifyDeviceBoolean implements Runnable {
    public final Consumer2 listener;
    public final boolean enabled;

    public NotifyDeviceBoolean(final Consumer2 listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        listener.accept(enabled);
    }
}
