/*
 * Exposes a list of UriData items as a MediaList, reading most values straight from the item at
 * the index. A missing name is resolved from the uri through the file system or the content
 * resolver, and audio detection goes through a FileUtils MIME lookup. close only sets a flag, so
 * the list stays readable afterwards.
 */
package app.playlist;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.io.IoUtils;
import app.log.MainThreadPoster;
import app.log.Logger2;
import app.util.AppUtils;
import app.util.CloudFileUtils;
import app.util.FileUtils;

import com.welvelix.thvideoplayer.model.UriData;

import java.io.File;
import java.util.List;

/**
 * UriData列表
 */
public final class UriMediaList implements MediaList {
    public boolean closed;
    public List<UriData> items;

    public UriMediaList(List<UriData> list) {
        items = list;
        closed = false;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final String getName(int i) {
        // A non-empty stored name wins. Otherwise the name comes from the uri, and an empty string
        // is returned when that lookup fails.
        String name = items.get(i).name;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        Uri uri = getUri(i);
        Context context = MainThreadPoster.context;
        Logger2 utilsLogger = AppUtils.logger;
        String displayName = null;
        if (uri != null) {
            Logger2 fileLogger = FileUtils.logger;
            String scheme = uri.getScheme();
            if (scheme != null && scheme.equalsIgnoreCase("file")) {
                String path = uri.getPath();
                if (path != null) {
                    File file = new File(path);
                    if (file.exists()) {
                        displayName = FileUtils.getDisplayName(file.getName());
                    }
                }
            } else if ("content".equals(uri.getScheme())) {
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                    // Reads _display_name from the first row; a null cursor, an empty result or a
                    // missing column leaves the name null.
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_display_name");
                        if (columnIndex >= 0) {
                            displayName = cursor.getString(columnIndex);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logger.error(null, e);
                } finally {
                    IoUtils.closeQuietly(cursor);
                }
            }
        }
        if (displayName == null) {
            displayName = "";
        }
        return displayName;
    }

    @Override
    public final String getPath(int i) {
        return items.get(i).uri.getPath();
    }

    @Override
    public final Uri getUri(int i) {
        return items.get(i).uri;
    }

    @Override
    public final long getDuration(int i) {
        return 0;
    }

    @Override
    public final void close() {
        closed = true;
    }

    @Override
    public final boolean isClosed() {
        return closed;
    }

    @Override
    public final String getMimeType(int i) {
        return items.get(i).mimeType;
    }

    @Override
    public final String getThumbnail(int i) {
        String thumbnailPath = items.get(i).thumbnailPath;
        // An empty path becomes null, so callers need only a null check.
        if (TextUtils.isEmpty(thumbnailPath)) {
            thumbnailPath = null;
        }
        return thumbnailPath;
    }

    @Override
    public final Bundle getExtras(int i) {
        return items.get(i).extras;
    }

    @Override
    public final boolean isAudio(int i) {
        boolean isAudio = false;
        Uri uri = items.get(i).uri;
        // A null uri becomes the text null and fails the prefix test, so such items and all
        // non-file URIs count as not audio; a file uri whose MIME type is audio/mpeg returns true.
        String uriString = String.valueOf(uri);
        boolean isFileScheme = uriString.startsWith("file://");
        if (isFileScheme) {
            String path = FileUtils.getPathFromUriString(uriString);
            String mimeType = FileUtils.getMimeType(path);
            Logger2 cloudLogger = CloudFileUtils.logger;
            isAudio = mimeType != null && mimeType.toLowerCase().startsWith("audio");
        }
        return isAudio;
    }
}
