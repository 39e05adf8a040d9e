// Stand-in for the BidMachine SDK's repackaged media3: ExoPlaybackException, a playback error.
package io.bidmachine.media3.exoplayer;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
