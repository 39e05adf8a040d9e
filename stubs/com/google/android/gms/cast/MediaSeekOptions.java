// Stand-in for Google Cast: where to seek the media on the cast device.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;

public final class MediaSeekOptions {
    private final long position;

    MediaSeekOptions(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public static final class Builder {
        private long position;

        @NonNull
        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        @NonNull
        public MediaSeekOptions build() {
            return new MediaSeekOptions(position);
        }
    }
}
