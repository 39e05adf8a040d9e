/*
 * Runs one background step of the media-wait loop. It sleeps half a second, then asks the active
 * device for its position, passing a MediaDurationCallback that continues the loop. The first
 * startTime travels with each task, so the overall timeout never moves.
 */
package cast2;

import app.videoplayer.RemoteLocalVideoCallback;

public final class MediaWaitTask implements Runnable {
    public final ThinkCastController controller;
    public final long startTime;
    public final RemoteLocalVideoCallback callback;

    public MediaWaitTask(final ThinkCastController controller, final long startTime, final RemoteLocalVideoCallback callback) {
        this.controller = controller;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // If the sleep is interrupted, the exception is only logged and the probe still runs.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            ThinkCastController.LOG.error(null, e);
        }

        controller.activeDevice.requestPosition(new MediaDurationCallback(controller, startTime, callback));
    }
}
