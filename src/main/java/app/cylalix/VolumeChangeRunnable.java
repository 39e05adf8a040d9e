/*
 * Reports a new player volume to an ad session's media events when they exist, logging on success
 * and sending any thrown error to ExecutorUtils.
 */
package app.cylalix;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import app.executor.ExecutorUtils;

public final class VolumeChangeRunnable implements Runnable {

    public final AdCallbacks session;
    public final float volume;

    public VolumeChangeRunnable(AdCallbacks session, float volume) {
        this.session = session;
        this.volume = volume;
    }

    @Override
    public final void run() {
        AdCallbacks callbacks = this.session;
        try {
            MediaEvents mediaEvents = callbacks.mediaEvents;
            if (mediaEvents != null) {
                // The value is forwarded as given with no clamping here, so the caller supplies a
                // value in the range the media events accept.
                mediaEvents.volumeChange(this.volume);
                AdCallbacks.log("onMediaVolumeChanged");
            }
        } catch (Throwable th) {
            ExecutorUtils.reportError(th);
        }
    }
}
