/*
 * Seeks the active device to a fixed position and hands the Boolean result to a
 * PlayCallbackHandler. setPosition is called synchronously on whatever thread runs the task, so
 * running it on an executor keeps that call off the caller's thread.
 */
package cast2;

import app.videoplayer.PlayCallbackHandler;

public final class SeekTask implements Runnable {
    public final ThinkCastController controller;
    public final long position;
    public final PlayCallbackHandler callback;

    public SeekTask(final ThinkCastController controller, final long position, final PlayCallbackHandler callback) {
        this.controller = controller;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final Boolean result = controller.activeDevice.setPosition(position);

        callback.accept(result);
    }
}
