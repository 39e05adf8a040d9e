/*
 * A MediaList with no entries: its count and every duration are 0, it always reports itself
 * closed, and close does nothing.
 */
package app.playlist;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 空列表
 */
public final class EmptyMediaList implements MediaList {
    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final String getName(int i) {
        // With a count of 0, every non-negative index is out of range, and throw null raises a
        // NullPointerException; a negative index returns an empty name.
        if (i >= 0) {
            throw null;
        }
        return "";
    }

    @Override
    public final String getPath(int i) {
        if (i >= 0) {
            throw null;
        }
        return "";
    }

    @Override
    public final Uri getUri(int i) {
        if (i >= 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final long getDuration(int i) {
        return 0;
    }

    @Override
    public final void close() {
    }

    @Override
    public final boolean isClosed() {
        return true;
    }

    /**
     * Unlike the name, path and uri getters, this getter and the ones after it accept any index
     * without throwing.
     */
    @Override
    public final String getMimeType(int i) {
        return "";
    }

    @Override
    @Nullable
    public final String getThumbnail(int i) {
        return null;
    }

    @Override
    @Nullable
    public final Bundle getExtras(int i) {
        return null;
    }

    @Override
    public final boolean isAudio(int i) {
        return false;
    }
}
