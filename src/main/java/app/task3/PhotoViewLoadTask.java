/*
 * Looks up one download task by id and turns its file path into a URI through AppUtils, using the
 * view's context. It posts a list holding that one URI, or an empty list when the task is not
 * found, to a PhotoViewResultTask on the main thread.
 */
package app.task3;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.log.MainThreadPoster;
import app.ui.callback2.TaskView;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public final class PhotoViewLoadTask implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;
    public final TaskView view;

    public PhotoViewLoadTask(DownloadTaskPhotoViewPresenter presenter, long taskId, TaskView view) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.view = view;
    }

    @Override
    public final void run() {
        ArrayList data = new ArrayList<>();
        DownloadTaskData task = presenter.downloadManager.taskDao.getById(this.taskId);
        TaskView view = this.view;
        // A missing task still posts an empty list, so the view gets an answer either way.
        if (task != null) {
            File file = new File(task.filePath);
            // view.getContext is called on the task's own thread, so view must be non-null
            // whenever the task exists.
            data.add(AppUtils.getFileUri(view.getContext(), file));
        }

        MainThreadPoster.post(new PhotoViewResultTask(data, view));
    }
}
