/*
 * Starts an asynchronous copy for one downloaded folder. run builds a DownloadCopyTask from the
 * view's context, the position and folderId, attaches the presenter's taskListener, and hands the
 * task to TaskExecutor with an empty argument array.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedFolderListPresenter;

import app.log.Logger2;
import app.log.TaskExecutor;
import app.task2.DownloadCopyTask;
import app.ui.callback2.AlbumListView;

public final class DownloadedFolderLoadTask implements Runnable {

    public final DownloadedFolderListPresenter presenter;
    public final AlbumListView view;
    public final int position;
    public final long folderId;

    public DownloadedFolderLoadTask(DownloadedFolderListPresenter presenter, AlbumListView view, int position, long folderId) {
        this.presenter = presenter;
        this.view = view;
        this.position = position;
        this.folderId = folderId;
    }

    @Override
    public final void run() {

        Logger2 t = DownloadedFolderListPresenter.logger;
        // The context is taken from the view when run executes, not when this task is created.
        DownloadCopyTask task = new DownloadCopyTask(view.getContext(), position, folderId);

        // The listener is set before execute, so it is in place before the task can report back.
        task.listener = presenter.taskListener;
        TaskExecutor.execute(task, new Void[0]);
    }

}
