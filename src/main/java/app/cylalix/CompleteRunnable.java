/*
 * Sends the media completion event for an ad's measurement session and, on the first completion
 * only, also queues a skip event on the background executor.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import app.executor.BackgroundExecutor;
import app.executor.ExecutorUtils;

public final class CompleteRunnable implements Runnable {

    public final AdCallbacks session;

    public CompleteRunnable(AdCallbacks session) {
        this.session = session;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            // Only the first completion schedules the skip event.
            if (callbacks.completed.compareAndSet(false, true)) {
                BackgroundExecutor.execute(new SkipMediaRunnable(callbacks));
            }
            // Later completions don't queue again but still reach this point, so complete() is
            // sent on every run; nothing is sent once DestroyRunnable has cleared mediaEvents.
            MediaEvents mediaEvents = callbacks.mediaEvents;
            if (mediaEvents != null) {
                mediaEvents.complete();
                AdCallbacks.log("onMediaCompleted");
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
