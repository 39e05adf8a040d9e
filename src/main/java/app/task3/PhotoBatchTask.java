/*
 * Moves the given task ids into an album when fileId is positive, or removes them from their album
 * otherwise, both with startTime. It then posts startTime to the presenter's TaskView on the main
 * thread. The view is notified even when ids is empty and nothing changed.
 */
package app.task3;

import app.download3.DownloadManager2;
import app.log.MainThreadPoster;
import app.ui.callback2.TaskView;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

public final class PhotoBatchTask implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final DownloadManager2 taskStore;
    public final long fileId;
    public final long[] ids;
    public final long startTime;

    public PhotoBatchTask(DownloadTaskPhotoViewPresenter presenter, long fileId, DownloadManager2 taskStore, long[] ids, long startTime) {
        this.presenter = presenter;
        this.fileId = fileId;
        this.taskStore = taskStore;
        this.ids = ids;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        long fileId = this.fileId;
        DownloadManager2 taskStore = this.taskStore;
        long[] ids = this.ids;
        long startTime = this.startTime;
        // A positive fileId selects the move; 0 or a negative value selects removal.
        if (fileId > 0L) {
            if (ids.length != 0) {
                long id = ids[0];
                // Only the first id is checked for existence, and if it is missing the whole move
                // is skipped. Removal has no such check.
                if (taskStore.taskDao.getById(id) != null) {
                    taskStore.moveToAlbum(ids, fileId, startTime);
                }
            }
        } else if (ids.length != 0) {
            taskStore.removeFromAlbum(ids, startTime);
        }

        DownloadTaskPhotoViewPresenter presenter = this.presenter;
        MainThreadPoster.post(() -> {
            TaskView view = (TaskView) presenter.view;
            if (view != null) {
                view.onTaskSelected(startTime);
            }
        });
    }
}
