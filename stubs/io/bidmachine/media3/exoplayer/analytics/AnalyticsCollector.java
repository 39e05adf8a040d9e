// Stand-in for the BidMachine SDK: AnalyticsCollector, only the members the app calls.
package io.bidmachine.media3.exoplayer.analytics;

public class AnalyticsCollector {
    /** The audio sink failed: the stand-in collects nothing. */
    public void g(Exception error) {
    }

    /** The audio codec failed: the stand-in collects nothing. */
    public void i(Exception error) {
    }

    /** A decoder was released: the stand-in collects nothing. */
    public void f(String decoderName) {
    }

    /** An event from the player's listeners: the stand-in collects nothing. */
    public void N(mx.i_2 event) {
    }

    /** The audio position started advancing: the stand-in collects nothing. */
    public void onAudioPositionAdvancing(long positionMs) {
    }

    /** The audio sink ran out of data: the stand-in collects nothing. */
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    /** An audio decoder was set up: the stand-in collects nothing. */
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }
}
