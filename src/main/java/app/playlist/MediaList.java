/*
 * Index-based read access to a list of media files, from 0 to getCount minus one, closable like a
 * stream.
 */
package app.playlist;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Closeable;

/**
 * 多媒体文件列表。
 */
public interface MediaList extends Closeable {
    /**
     * 总共的文件个数
     */
    int getCount();

    /**
     * 文件名
     */
    String getName(int index);

    /**
     * 文件完整路径。不包含schema。
     */
    String getPath(int index);

    /**
     * 文件Uri
     */
    Uri getUri(int index);

    /**
     * 文件时长
     */
    long getDuration(int index);

    boolean isClosed();

    /**
     * 文件mimeType
     */
    String getMimeType(int index);

    @Nullable
    String getThumbnail(int index);

    @Nullable
    Bundle getExtras(int index);

    /**
     * UriMediaList answers true only for file URIs whose MIME type starts with audio.
     */
    boolean isAudio(int index);
}
