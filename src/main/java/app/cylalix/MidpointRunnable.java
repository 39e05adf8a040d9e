/*
 * Sends the midpoint media event for an ad session when its media events exist, logging on success
 * and reporting any throw to ExecutorUtils.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import app.executor.ExecutorUtils;

public final class MidpointRunnable implements Runnable {

    public final AdCallbacks session;

    public MidpointRunnable(AdCallbacks session) {
        this.session = session;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            MediaEvents mediaEvents = callbacks.mediaEvents;
            // A null here, before setup or after DestroyRunnable, makes the runnable do nothing.
            if (mediaEvents != null) {
                mediaEvents.midpoint();
                AdCallbacks.log("onMediaMidpoint");
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
