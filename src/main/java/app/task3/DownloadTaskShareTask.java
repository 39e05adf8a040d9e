/*
 * Renames a download task. It passes the view's context, the task id and the path string to
 * MediaUtils.renameDownloadTask, with an ActionCallback bound to the presenter to receive the
 * result.
 */
package app.task3;

import android.content.Context;

import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.network.MediaUtils;
import app.ui.callback2.TaskView;

public final class DownloadTaskShareTask implements Runnable {

    public final DownloadTaskPhotoViewPresenter presenter;

    public final TaskView view;

    public final long id;

    /**
     * Value handed to renameDownloadTask for the task with this id.
     */
    public final String path;

    public DownloadTaskShareTask(DownloadTaskPhotoViewPresenter presenter, TaskView view,
                                 long id, String path) {
        this.presenter = presenter;
        this.view = view;
        this.id = id;
        this.path = path;
    }

    @Override
    public final void run() {
        // The view captured at construction is used, not the presenter's current view, so it is
        // read even if the presenter has since changed views.
        TaskView view = this.view;
        Context context =
                view.getContext();
        DownloadTaskPhotoViewPresenter presenter = this.presenter;
        DownloadTaskPhotoViewPresenter.ActionCallback callback =
                new DownloadTaskPhotoViewPresenter.ActionCallback(presenter);
        String finalValue = this.path;
        MediaUtils.renameDownloadTask(context, id, finalValue, callback);
    }
}
