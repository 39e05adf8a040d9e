/*
 * Presents rows of a download-task cursor as a MediaList for playback. Each getter moves the
 * cursor to the requested index and reads one column of that row. The cursor field must be set
 * before any call, because isClosed dereferences it. getCount, getThumbnail, getName and getUri
 * return 0 or null once the cursor is closed. getDuration, getPath and isAudio move the cursor
 * without that check.
 */
package app.norritro.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;

import app.download.database.DownloadTaskCursor;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;
import notification.DownloadNotifier;
import app.playlist.MediaList;
import app.util.FileUtils;

public final class CursorTaskSource implements MediaList {
    /**
     * Assigned from outside after construction; the constructor leaves it null.
     */
    public DownloadTaskCursor cursor;

    public CursorTaskSource() {
    }

    @Override // app.playlist.MediaList
    public final long getDuration(int index) {
        cursor.moveToPosition(index);
        return this.cursor.getId();
    }

    @Override // app.playlist.MediaList
    @Nullable
    public final Bundle getExtras(int index) {
        return null;
    }

    @Override // app.playlist.MediaList
    public final int getCount() {
        if (isClosed()) {
            return 0;
        }
        return this.cursor.getCount();
    }

    @Override // app.playlist.MediaList
    @Nullable
    public final String getThumbnail(int index) {
        if (isClosed()) {
            return null;
        }
        cursor.moveToPosition(index);
        DownloadTaskCursor taskCursor = this.cursor;
        return taskCursor.cursor.getString(taskCursor.thumbnailUrlColumn);
    }

    @Override // app.playlist.MediaList
    public final String getName(int index) {
        if (isClosed()) {
            return null;
        }
        cursor.moveToPosition(index);
        return FileUtils.sanitizeName(this.cursor.getName());
    }

    @Override // app.playlist.MediaList
    public final String getPath(int index) {
        return "task_id://" + getDuration(index);
    }

    @Override // app.playlist.MediaList
    public final String getMimeType(int index) {
        return null;
    }

    @Override // app.playlist.MediaList
    public final Uri getUri(int index) {
        if (!isClosed()) {
            cursor.moveToPosition(index);
            TrackerApplication application = MainThreadPoster.application;
            // Cancels the task's notification before its file is handed out. The notification id
            // is the task id plus 2000, so task 7 uses 2007.
            DownloadNotifier.cancelNotification((int) (this.cursor.getId() + 2000), application);
            String filePath = this.cursor.getLocalPath();
            // A null or empty local path yields null instead of a file Uri.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                return Uri.fromFile(file);
            }
            return null;
        }
        return null;
    }

    @Override // app.playlist.MediaList
    public final boolean isAudio(int index) {
        cursor.moveToPosition(index);
        String mimeType = this.cursor.getMimeType();
        // Lower-cases the type first, so Audio/MP4 counts as audio. A null type does not.
        return mimeType != null && mimeType.toLowerCase().startsWith("audio/");
    }

    @Override // app.playlist.MediaList
    public final boolean isClosed() {
        Cursor c = this.cursor.cursor;
        // A null inner cursor is reported as not closed.
        return c != null && c.isClosed();
    }

    @Override
    public final void close() {
        // The isClosed check makes a second close call a no-op.
        if (!isClosed()) {
            this.cursor.close();
        }
    }
}
