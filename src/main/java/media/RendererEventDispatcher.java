/*
 * Keeps a final reference to the listener given at construction; nothing here checks it for null.
 */
package media;

/**
 * Hands a renderer's events to its listener (the BidMachine player's listener).
 */
public final class RendererEventDispatcher {
    public final io.bidmachine.media3.exoplayer.d_2.a_2 listener;

    public RendererEventDispatcher(io.bidmachine.media3.exoplayer.d_2.a_2 listener) {
        this.listener = listener;
    }
}
