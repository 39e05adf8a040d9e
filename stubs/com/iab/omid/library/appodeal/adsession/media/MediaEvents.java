// Stand-in for the IAB Open Measurement SDK: the media events of a session's video.
package com.iab.omid.library.appodeal.adsession.media;

import androidx.annotation.NonNull;

import com.iab.omid.library.appodeal.adsession.AdSession;

public final class MediaEvents {
    @NonNull private final AdSession session;

    private MediaEvents(@NonNull AdSession session) {
        this.session = session;
    }

    @NonNull
    public static MediaEvents createMediaEvents(@NonNull AdSession session) {
        return new MediaEvents(session);
    }

    /**
     * Neither this nor volumeChange checks the volume, unlike the SDK, which throws
     * IllegalArgumentException for a volume outside 0 to 1.
     */
    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0f) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
        record("start:" + duration + ":" + mediaPlayerVolume);
    }

    public void firstQuartile() {
        record("firstQuartile");
    }

    public void midpoint() {
        record("midpoint");
    }

    public void thirdQuartile() {
        record("thirdQuartile");
    }

    public void complete() {
        record("complete");
    }

    public void pause() {
        record("pause");
    }

    public void resume() {
        record("resume");
    }

    public void skipped() {
        record("skipped");
    }

    public void volumeChange(float mediaPlayerVolume) {
        record("volumeChange:" + mediaPlayerVolume);
    }

    private void record(@NonNull String event) {
        session.recordMediaEvent(event);
    }
}
