/*
 * Runnable that hands a captured float volume to a Consumer2 listener when run; note the
 * constructor takes the volume first.
 */
package app.dlna;

import videoplayer.api.Consumer2;

public final class NotifyFloat implements Runnable {
    public final Consumer2 listener;
    public final float volume;

    public NotifyFloat(final float volume, final Consumer2 listener) {
        this.listener = listener;
        this.volume = volume;
    }

    @Override
    public final void run() {
        listener.accept(volume);
    }
}
