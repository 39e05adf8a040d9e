/*
 * Base decoder that checks a TimedBuffer's data before a subclass parses it. decode requires the
 * buffer to sit at position 0 and be backed by an array with offset 0, then delegates to
 * decodeBuffer.
 */
package app.thumbnail;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import com.google.android.exoplayer2.metadata.Metadata;

import androidx.core.util.Preconditions;

public abstract class ThumbnailDecoder {
    @Nullable
    public final Metadata decode(TimedBuffer timedBuffer) {
        ByteBuffer byteBuffer = timedBuffer.data;
        // A null buffer throws NullPointerException here, and a failed precondition below throws
        // IllegalArgumentException.
        byteBuffer.getClass();
        Preconditions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return decodeBuffer(timedBuffer, byteBuffer);
    }

    @Nullable
    public abstract Metadata decodeBuffer(TimedBuffer timedBuffer, ByteBuffer byteBuffer);
}
