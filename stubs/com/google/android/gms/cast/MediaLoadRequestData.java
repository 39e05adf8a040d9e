// Stand-in for Google Cast: a request to load a media item on the cast device.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MediaLoadRequestData {
    @Nullable private final MediaInfo mediaInfo;
    @Nullable private final Boolean autoplay;
    private final long currentTime;

    MediaLoadRequestData(@NonNull Builder builder) {
        this.mediaInfo = builder.mediaInfo;
        this.autoplay = builder.autoplay;
        this.currentTime = builder.currentTime;
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Nullable
    public Boolean getAutoplay() {
        return autoplay;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public static final class Builder {
        @Nullable MediaInfo mediaInfo;
        @Nullable Boolean autoplay = Boolean.TRUE;
        long currentTime;

        @NonNull
        public Builder setMediaInfo(@Nullable MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        @NonNull
        public Builder setAutoplay(@Nullable Boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        @NonNull
        public Builder setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        @NonNull
        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(this);
        }
    }
}
