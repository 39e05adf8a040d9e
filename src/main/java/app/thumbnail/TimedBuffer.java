package app.thumbnail;

import decoder.InputBuffer;

/**
 * An input buffer with an extra mutable timeUs field that callers set.
 */
public final class TimedBuffer extends InputBuffer {
    public long timeUs;

    public TimedBuffer(int i) {
        super(i);
    }
}
