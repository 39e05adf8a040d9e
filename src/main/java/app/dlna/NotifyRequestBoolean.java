/*
 * Runnable that delivers a captured boolean to a PlayCallbackHandler; PlayTask posts it through
 * MainThreadPoster with the play request's outcome.
 */
package app.dlna;

import app.videoplayer.PlayCallbackHandler;

public final class NotifyRequestBoolean implements Runnable {
    public final PlayCallbackHandler listener;
    public final boolean enabled;

    public NotifyRequestBoolean(final PlayCallbackHandler listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        listener.accept(enabled);
    }
}
