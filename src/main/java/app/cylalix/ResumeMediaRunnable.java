/*
 * Sends a resume media event for an ad session when its media events exist, logging on success and
 * reporting any thrown error instead of letting it escape.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import app.executor.ExecutorUtils;

public final class ResumeMediaRunnable implements Runnable {

    public final AdCallbacks session;

    public ResumeMediaRunnable(AdCallbacks session) {
        this.session = session;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            MediaEvents mediaEvents = callbacks.mediaEvents;
            // Skipped when the events are null, as before setup or after DestroyRunnable.
            if (mediaEvents != null) {
                mediaEvents.resume();
                AdCallbacks.log("onMediaResumed");
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
