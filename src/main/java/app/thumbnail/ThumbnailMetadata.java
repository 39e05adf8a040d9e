/*
 * A metadata entry that carries only a presentation time in microseconds. Equality, hashing and
 * the printed form all use that single value.
 */
package app.thumbnail;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

public final class ThumbnailMetadata implements Metadata.Entry {

    public final long presentationTimeUs;

    public ThumbnailMetadata(long j) {
        this.presentationTimeUs = j;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ThumbnailMetadata with the same time counts as equal; null or any other
        // class does not.
        if (obj == null || ThumbnailMetadata.class != obj.getClass()) {
            return false;
        }
        if (this.presentationTimeUs == ((ThumbnailMetadata) obj).presentationTimeUs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed 527 to Long.hashCode of the time, so equal times give equal hashes, as
        // equals requires.
        return Long.hashCode(this.presentationTimeUs) + 527;
    }

    @Override
    public final String toString() {
        return "ThumbnailMetadata: presentationTimeUs=" + this.presentationTimeUs;
    }
}
