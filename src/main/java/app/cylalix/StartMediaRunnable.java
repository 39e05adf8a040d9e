/*
 * Sends the media start event, with duration and volume, for an ad session when its media events
 * exist, logging on success and reporting any thrown error.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import app.executor.ExecutorUtils;

public final class StartMediaRunnable implements Runnable {

    public final AdCallbacks session;
    public final float duration;
    public final float volume;

    public StartMediaRunnable(AdCallbacks session, float duration, float volume) {
        this.session = session;
        this.duration = duration;
        this.volume = volume;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            MediaEvents mediaEvents = callbacks.mediaEvents;
            // For example, a duration of 15000 is passed as 15.0 seconds; volume goes through
            // unchanged.
            if (mediaEvents != null) {
                // Duration arrives in milliseconds; OMID expects seconds.
                mediaEvents.start(duration / 1000.0f, volume);
                AdCallbacks.log("onMediaStarted");
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
