/*
 * Deletes media thumbnails for a list of paths through MediaThumbs.deleteThumbnail and reports
 * progress with the AlbumDeleteListener interface. onBeforeRun passes the list size to onComplete,
 * runInBackground publishes i+1 only for paths whose deletion returns true, and onResult passes
 * the size, or 0 for a null or empty list, to onStart.
 */
package app.task2;

import android.content.Context;

import app.task2.AlbumDeleteTask.AlbumDeleteListener;

import app.log.Logger2;
import app.network.MediaThumbs;

import task.TrackedAsyncTask;

import java.util.ArrayList;

public final class FileExistenceCheckTask extends TrackedAsyncTask<Void, Integer, Void> {
    static {
        Logger2.forClass(FileExistenceCheckTask.class);
    }

    public final Context context;

    public AlbumDeleteListener listener;

    public final ArrayList<String> paths;

    public FileExistenceCheckTask(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public final void onResult(Void result) {
        AlbumDeleteListener fileCheckCallback = this.listener;
        if (fileCheckCallback != null) {
            ArrayList<String> arrayList = this.paths;
            if (arrayList == null || arrayList.size() <= 0) {
                fileCheckCallback.onStart(0);
            } else {
                fileCheckCallback.onStart(arrayList.size());
            }
        }
    }

    @Override
    public final void onBeforeRun() {
        AlbumDeleteListener fileCheckCallback = this.listener;
        if (fileCheckCallback != null) {
            ArrayList<String> arrayList = this.paths;
            if (arrayList != null) {
                fileCheckCallback.onComplete(arrayList.size());
            }
        }
    }

    @Override
    public final Void runInBackground(Void[] voids) {
        // Nothing runs without a context or with a null or empty list.
        Context context = this.context;
        if (context != null) {
            ArrayList<String> arrayList = this.paths;
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    // Failed paths publish nothing, so the reported number can jump: with four
                    // paths where the second fails, progress goes 1, 3, 4.
                    if (MediaThumbs.deleteThumbnail(context, arrayList.get(i))) {
                        publishProgress(new Integer[]{i + 1});
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] paramArrayOfProgress) {
        Integer[] numArr = paramArrayOfProgress;
        super.onProgressUpdate(numArr);
        AlbumDeleteListener fileCheckCallback = this.listener;
        if (fileCheckCallback != null) {
            // The total is paths.size(); paths is non-null whenever progress was published.
            fileCheckCallback.onProgress(numArr[0].intValue(), this.paths.size());
        }
    }
}
