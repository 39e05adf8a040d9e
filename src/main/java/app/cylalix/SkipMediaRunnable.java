/*
 * Sends the skipped media event for an ad session when its media events exist; CompleteRunnable
 * queues it on the first completion.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import app.executor.ExecutorUtils;

public final class SkipMediaRunnable implements Runnable {

    public final AdCallbacks session;

    public SkipMediaRunnable(AdCallbacks session) {
        this.session = session;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            MediaEvents mediaEvents = callbacks.mediaEvents;
            // Skipped when the events are null, as before setup or after DestroyRunnable.
            if (mediaEvents != null) {
                mediaEvents.skipped();
                AdCallbacks.log("onMediaSkipped");
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
