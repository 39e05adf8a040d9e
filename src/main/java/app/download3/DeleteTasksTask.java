/*
 * Deletes a batch of download tasks, then removes the albums their records pointed to, then posts
 * the completion callback to the main thread.
 */
package app.download3;

import dispatch.CallbackRunnable;
import app.log.MainThreadPoster;

import com.drasavik.main.business.download.model.DownloadTaskData;

import java.util.HashSet;

public final class DeleteTasksTask implements Runnable {

    public final DownloadManager2 manager;
    public final long[] taskIds;
    public final DownloadManager2.CompletionCallback callback;

    public DeleteTasksTask(DownloadManager2 manager, long[] taskIds, DownloadManager2.CompletionCallback callback) {
        this.manager = manager;
        this.taskIds = taskIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashSet<Long> groupIds = new HashSet();

        for (long taskId : taskIds) {
            DownloadTaskData data = manager.taskDao.getById(taskId);
            // pauseTime is read before deleteTask runs for that id. Values of 0 or less mean no
            // album, and the set keeps each album id once, so ids 7, 7 and 9 give two deleteAlbum
            // calls.
            if (data != null && data.pauseTime > 0L) {
                groupIds.add((data.pauseTime));
            }
            manager.deleteTask(taskId, false);
        }

        if (groupIds.size() > 0) {
            for (long groupId : groupIds) {
                manager.deleteAlbum(groupId);
            }
        }

        DownloadManager2.CompletionCallback i = this.callback;
        if (i != null) {
            MainThreadPoster.postToMainThread(new CallbackRunnable(i, 2));
        }
    }
}
