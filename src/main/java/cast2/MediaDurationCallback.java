/*
 * Handles one duration probe in the loop that waits for a cast device to load network media before
 * playing it. A positive duration records the play time and requests playback, which reports
 * through PlayResultCallback. Otherwise control goes back to the controller's waitForMedia, which
 * either schedules another probe or, after its timeout, plays anyway.
 */
package cast2;

import android.os.SystemClock;

import app.videoplayer.RemoteLocalVideoCallback;

import videoplayer.api.Consumer2;

public final class MediaDurationCallback implements Consumer2<Long> {
    public final ThinkCastController controller;
    public final long startTime;
    public final RemoteLocalVideoCallback callback;

    public MediaDurationCallback(final ThinkCastController controller, final long startTime, final RemoteLocalVideoCallback callback) {
        this.controller = controller;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void accept(final Long duration) {
        ThinkCastController.LOG.d("playNetworkVideo: checking media duration, duration=" + duration + "ms, elapsed=" + (SystemClock.elapsedRealtime() - startTime) + "ms");

        // Video is ready if media duration is available (greater than 0)
        if (duration > 0) {
            ThinkCastController.LOG.d("playNetworkVideo: media duration available (" + duration + "ms), video ready, calling play()");
            ThinkCastController.LOG.d("playNetworkVideo: video confirmed ready, calling play()");
            // lastPlayTime is stamped before the request, so it marks when play was issued rather
            // than when it succeeded.
            controller.lastPlayTime = SystemClock.elapsedRealtime();
            controller.activeDevice.requestPlaying(new PlayResultCallback(callback));
            return;
        }

        // Media duration not available yet, continue waiting
        ThinkCastController.LOG.d("playNetworkVideo: media duration not available yet, continue waiting");

        // startTime is passed on unchanged, so the timeout is measured from the first probe and
        // not from this one.
        controller.waitForMedia(callback, startTime);
    }
}
