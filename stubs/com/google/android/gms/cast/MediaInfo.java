// Stand-in for Google Cast: a media item to play on the cast device.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    @NonNull private final String contentId;
    private final int streamType;
    @Nullable private final String contentType;
    @Nullable private final MediaMetadata metadata;

    MediaInfo(@NonNull Builder builder) {
        this.contentId = builder.contentId;
        this.streamType = builder.streamType;
        this.contentType = builder.contentType;
        this.metadata = builder.metadata;
    }

    @NonNull
    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    @Nullable
    public MediaMetadata getMetadata() {
        return metadata;
    }

    public static final class Builder {
        @NonNull final String contentId;
        int streamType = STREAM_TYPE_BUFFERED;
        @Nullable String contentType;
        @Nullable MediaMetadata metadata;

        public Builder(@NonNull String contentId) {
            this.contentId = contentId;
        }

        @NonNull
        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        @NonNull
        public Builder setContentType(@Nullable String contentType) {
            this.contentType = contentType;
            return this;
        }

        @NonNull
        public Builder setMetadata(@Nullable MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        @NonNull
        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
