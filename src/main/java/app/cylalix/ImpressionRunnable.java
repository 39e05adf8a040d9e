/*
 * Records an impression on an ad session's ad events when they exist, logs it, and reports any
 * thrown error rather than passing it on.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.AdEvents;

import app.executor.ExecutorUtils;

public final class ImpressionRunnable implements Runnable {

    public final AdCallbacks session;

    public ImpressionRunnable(AdCallbacks session) {
        this.session = session;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            AdEvents adEvents = callbacks.adEvents;
            // Null once DestroyRunnable has run, so an impression that arrives after destroy is
            // dropped.
            if (adEvents != null) {
                adEvents.impressionOccurred();
                AdCallbacks.log("onAdShown");
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
