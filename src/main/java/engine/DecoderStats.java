/*
 * Plain mutable counters with no locking; callers update and read the fields directly.
 */
package engine;

/**
 * Counts of a decoder's work.
 */
public final class DecoderStats {
    public int decoderInitCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;

}
