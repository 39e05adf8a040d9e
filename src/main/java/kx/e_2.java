// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package kx;

/** The decoder counters of a renderer; readers synchronize on it to see the latest values. */
public final class e_2 {
    /**
     * Plain counters with no locking of their own; writers must hold the same lock for readers to
     * see consistent values.
     */
    public int decoderInitCount;
    public int decoderReleaseCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
