/*
 * Reads one download task by id from the presenter's download manager DAO on the calling thread.
 * It then posts the record to the main thread inside BackgroundTask2 kind 2, together with the
 * presenter.
 */
package app.task3;

import app.task.BackgroundTask2;
import app.log.MainThreadPoster;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

public final class DownloadTaskLoadRunnable implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;

    public DownloadTaskLoadRunnable(DownloadTaskPhotoViewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadTaskPhotoViewPresenter presenter = this.presenter;
        // The record is forwarded exactly as getById returns it, with no null check here.
        DownloadTaskData downloadTaskData = presenter.downloadManager.taskDao.getById(taskId);
        MainThreadPoster.runOnMainThread(new BackgroundTask2(2, presenter, downloadTaskData));
    }
}
