/*
 * Deletes download tasks in bulk: either a given id list, or every task the repository lists for
 * one album and then the album row. runInBackground gathers the album's ids from its cursor,
 * deletes each task through DownloadManager2 and publishes a 1-based count, which onProgressUpdate
 * passes to the listener with the total. taskIds is written in the background and read by the
 * listener hooks.
 */
package app.task2;

import android.content.Context;

import app.download.database.DownloadTaskCursor;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.support.AlbumController;

import com.drasavik.main.model.Album;


import task.TrackedAsyncTask;

import org.greenrobot.eventbus.EventBus;

public final class AlbumDeleteTask extends TrackedAsyncTask<Void, Integer, Void> {
    static {
        Logger2.forClass(AlbumDeleteTask.class);
    }

    public Album album;

    /**
     * Set by the id constructor, or filled from the album's cursor in runInBackground; stays null
     * for an album with no tasks.
     */
    public long[] taskIds;

    public AlbumDeleteListener listener;

    public AlbumController database;

    public final DownloadManager2 repository;

    /**
     * Id-list mode: no album and no AlbumController, so runInBackground only deletes tasks.
     */
    public AlbumDeleteTask(long[] taskIds) {
        this.taskIds = taskIds;
        this.repository = DownloadManager2.getInstance();
    }

    /**
     * Album mode: task ids are looked up later, and database is needed to remove the album row.
     */
    public AlbumDeleteTask(Context context, Album album) {
        this.album = album;
        this.repository = DownloadManager2.getInstance();
        this.database = AlbumController.getInstance(context);
    }

    @Override
    public final void onResult(Void result) {
        AlbumDeleteListener listener = this.listener;
        if (listener != null) {
            long[] taskIds = this.taskIds;
            if (taskIds == null || taskIds.length <= 0) {
                listener.onStart(0);
            } else {
                listener.onStart(taskIds.length);
            }
        }
    }

    @Override
    public final void onBeforeRun() {
        AlbumDeleteListener listener = this.listener;
        if (listener != null) {
            Album album = this.album;
            // With an album the count comes from album.childFileCount, not from taskIds; without
            // one taskIds must be non-null here.
            if (album != null) {
                listener.onComplete(album.childFileCount);
            } else {
                listener.onComplete(this.taskIds.length);
            }
        }
    }

    @Override
    public final Void runInBackground(Void[] voids) {
        DownloadTaskCursor downloadTaskCursor;
        DownloadManager2 repository = this.repository;
        Album album = this.album;
        if (album != null) {
            downloadTaskCursor = repository.getTasksInAlbum(album.id);
            try {
                if (downloadTaskCursor.moveToFirst()) {
                    // The array is sized from the cursor count and filled in cursor order; if
                    // moveToFirst fails taskIds stays null.
                    this.taskIds = new long[downloadTaskCursor.getCount()];
                    int i = 0;
                    do {
                        this.taskIds[i] = downloadTaskCursor.getTaskId();
                        i++;
                    } while (downloadTaskCursor.moveToNext());
                }
            } catch (Throwable th) {
                // On any failure the cursor is closed before rethrowing, with a close failure
                // attached as suppressed.
                try {
                    downloadTaskCursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            downloadTaskCursor.close();
        }
        long[] ids = this.taskIds;
        if (ids != null && ids.length > 0) {
            int index = 0;
            while (true) {
                long[] currentIds = this.taskIds;
                if (index >= currentIds.length) {
                    break;
                }
                // Each delete publishes index+1, so three ids publish 1, 2, 3.
                repository.deleteTask(currentIds[index], true);
                Integer[] numArr = new Integer[1];
                numArr[0] = Integer.valueOf(index + 1);
                publishProgress(numArr);
                index++;
            }
        }
        // The album row is removed only after all its tasks; a positive delete count posts an
        // AlbumChangedEvent on the default EventBus.
        if (album != null) {
            AlbumController albumController = this.database;
            long albumId = album.id;
            if (albumController.albumDb.dbHelper.getWritableDatabase().delete("album", "", new String[]{String.valueOf(albumId)}) > 0) {
                EventBus.getDefault().post(new AlbumController.AlbumChangedEvent());
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        Integer[] numArr = values;
        super.onProgressUpdate(numArr);
        AlbumDeleteListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(numArr[0].intValue(), this.taskIds.length);
        }
    }

    public interface AlbumDeleteListener {
        void onStart(int count);
        void onComplete(int childCount);
        void onProgress(int current, int total);
    }
}
