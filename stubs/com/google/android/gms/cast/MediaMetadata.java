// Stand-in for Google Cast: what describes a media item (title and the like).
package com.google.android.gms.cast;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    private final int mediaType;
    @NonNull private final Bundle values = new Bundle();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void putString(@NonNull String key, @Nullable String value) {
        // Any key is stored without a check, while Google Cast throws IllegalArgumentException
        // when a known key does not hold a string.
        values.putString(key, value);
    }

    @Nullable
    public String getString(@NonNull String key) {
        return values.getString(key);
    }
}
