/*
 * Ends an ad's measurement session by clearing the event handles that other runnables check and
 * then finishing the session if one exists, reporting any failure.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.AdSession;

import app.executor.ExecutorUtils;

public final class DestroyRunnable implements Runnable {

    public final AdCallbacks session;

    public DestroyRunnable(AdCallbacks session) {
        this.session = session;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            // Cleared first, so media and impression runnables that run later see null and send
            // nothing.
            callbacks.mediaEvents = null;
            callbacks.adEvents = null;
            AdSession adSession = callbacks.session;
            if (adSession != null) {
                adSession.finish();
            }
            AdCallbacks.log("destroy");
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
