/*
 * Runnable that passes one fixed boolean, captured at construction, to a DisplayModeClickListener
 * each time it runs, carrying nothing else.
 */
package app.dlna;

import app.download.ui.DisplayModeClickListener;

public final class NotifyServiceBoolean implements Runnable {
    public final DisplayModeClickListener listener;
    public final boolean enabled;

    public NotifyServiceBoolean(final DisplayModeClickListener listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        listener.accept(enabled);
    }
}
