/*
 * Passes an error type and message to an ad's measurement session when one exists; with no
 * session, nothing is sent or logged.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.ErrorType;

import app.executor.ExecutorUtils;

public final class ErrorRunnable implements Runnable {

    public final AdCallbacks session;
    public final ErrorType errorType;
    public final String message;

    public ErrorRunnable(AdCallbacks session, ErrorType errorType, String message) {
        this.session = session;
        this.errorType = errorType;
        this.message = message;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            AdSession adSession = callbacks.session;
            // The log line runs only after error() returns; a throw goes to
            // ExecutorUtils.reportError instead, so the runnable never throws to whoever runs it.
            if (adSession != null) {
                adSession.error(this.errorType, this.message);
                AdCallbacks.log("error");
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
