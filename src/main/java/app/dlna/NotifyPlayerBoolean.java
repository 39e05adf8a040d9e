/*
 * Runnable that passes one fixed boolean, captured at construction, to a CastImageResultCallback
 * each time it runs, carrying nothing else.
 */
package app.dlna;

import app.videoplayer.CastImageResultCallback;

public final class NotifyPlayerBoolean implements Runnable {
    public final CastImageResultCallback listener;
    public final boolean enabled;

    public NotifyPlayerBoolean(final CastImageResultCallback listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        listener.accept(enabled);
    }
}
