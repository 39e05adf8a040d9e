/*
 * A DecoderInputBuffer subclass that adds a mutable timeUs; the constructor passes its int to the
 * superclass.
 */
package app.thumbnail;

import decoder.DecoderInputBuffer;

public final class TimedBuffer extends DecoderInputBuffer {
    public long timeUs;

    public TimedBuffer(int i) {
        super(i);
    }
}
