/*
 * Looks up one download task by id on the calling thread, then posts the result to the photo view
 * presenter in a SettingsCallbackTask. The result may be null when no task has that id.
 */
package app.task3;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.subtitle2.SettingsCallbackTask;
import app.log.MainThreadPoster;

public final class PhotoViewDataLoader implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
        public final long downloadId;

        public PhotoViewDataLoader(DownloadTaskPhotoViewPresenter presenter, long downloadId) {
            this.presenter = presenter;
            this.downloadId = downloadId;
        }

        @Override
        public final void run() {
            DownloadTaskData downloadTask = this.presenter.downloadManager.taskDao.getById(this.downloadId);
            MainThreadPoster.post(new SettingsCallbackTask(this.presenter, downloadTask, 1));
        }
    }
