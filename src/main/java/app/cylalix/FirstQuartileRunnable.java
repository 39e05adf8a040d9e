/*
 * Sends the first-quartile media event for an ad session if its media events exist, logging on
 * success and reporting any thrown error instead of letting it escape.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import app.executor.ExecutorUtils;

public final class FirstQuartileRunnable implements Runnable {

    public final AdCallbacks session;

    public FirstQuartileRunnable(AdCallbacks session) {
        this.session = session;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            MediaEvents mediaEvents = callbacks.mediaEvents;
            // Null before media events are set up or after DestroyRunnable clears them; the call
            // is then skipped.
            if (mediaEvents != null) {
                mediaEvents.firstQuartile();
                AdCallbacks.log("onMediaFirstQuartile");
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
