// Stand-in for the BidMachine SDK's repackaged media3: ExoPlayerImplInternal, the player thread's
// state that PlayerMessage.send reads (released flag E, playback looper j, handler h).
package io.bidmachine.media3.exoplayer;

import android.os.Looper;

import io.bidmachine.media3.common.util.HandlerWrapper;

public class ExoPlayerImplInternal implements PlayerMessage.Sender {
    public boolean E;
    public Looper j;
    public HandlerWrapper h;

    public ExoPlayerImplInternal(Looper playbackLooper, HandlerWrapper handler) {
        this.j = playbackLooper;
        this.h = handler;
    }
}
