/*
 * Loads one download task by id from the download manager's task DAO. When the task is found, it
 * posts the task to the main thread for the downloaded list fragment as TaskActionRunnable type 4.
 */
package app.download.ui;

import com.drasavik.main.business.download.model.DownloadTaskData;

import app.action.TaskActionRunnable;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;

public final class DownloadTaskLoadRunnable implements Runnable {
    public final DownloadedListFragment fragment;
    public final DownloadManager2 downloadManager;
    public final long taskId;

    public DownloadTaskLoadRunnable(DownloadedListFragment downloadedListFragment, DownloadManager2 downloadManager, long taskId) {
        this.fragment = downloadedListFragment;
        this.downloadManager = downloadManager;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        Logger2 logger2 = DownloadedListFragment.LOG;

        // The DAO read runs on whatever thread runs this, and only the fragment update moves to
        // the main thread; a missing task ends the run with nothing posted.
        final DownloadTaskData taskData = this.downloadManager.taskDao.getById(this.taskId);
        if (taskData == null) {
            return;
        }
        MainThreadPoster.post(new TaskActionRunnable(4, this.fragment, taskData));
    }
}
