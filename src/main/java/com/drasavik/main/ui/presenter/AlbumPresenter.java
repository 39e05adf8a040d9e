/*
 * Turns album and download-task events from an attached FolderView into background work. Each
 * callback first checks that a view is still attached, then builds one task object from this
 * presenter and the event data and hands it to the shared high-priority executor. onViewAttached
 * caches the AlbumController for the view's context in a public field. No callback waits for its
 * task, and each task receives this presenter. Events that arrive while no view is attached are
 * dropped rather than queued.
 */
package com.drasavik.main.ui.presenter;

import app.log.ThreadPools;

import app.support.AlbumController;

import app.task3.AlbumDisplayModeTask;
import app.task3.AlbumRefreshTask;
import app.task3.AlbumRenameTask;
import app.task3.AlbumSortTypeUpdateTask;
import app.task3.AlbumUpdateRunnable;
import app.task3.LoadAlbumItemsTask;

import app.download3.DownloadManager2;
import app.ui.callback2.DownloadTaskListener;
import app.ui.callback2.FolderView;

import app.mvp.BasePresenter;

public class AlbumPresenter extends BasePresenter<FolderView> implements DownloadTaskListener {
    public AlbumController storage;

    @Override
    public final void onViewAttached(FolderView panel) {
        // The controller is looked up from the view's context, so this field is only set once a
        // view has attached.
        storage = AlbumController.getInstance(panel.getContext());
    }

    @Override
    public final void onTasksMoved(long[] taskIds, long folderId) {
        // With no view, the handler returns before building a task, so nothing is scheduled for a
        // detached presenter.
        FolderView panel = getView();
        if (panel == null) {
            return;
        }
        // The controller is fetched again from the current view's context instead of read from the
        // field, so this handler does not depend on onViewAttached having run first.
        final AlbumController storage = AlbumController.getInstance(panel.getContext());
        Runnable loadFilesRunnable = new LoadAlbumItemsTask(this, storage, folderId, taskIds);
        ThreadPools.highPriorityExecutor.execute(loadFilesRunnable);
    }

    @Override
    public final void onTaskRenamed(long taskId, String newName) {
        final FolderView panel = getView();
        if (panel == null) {
            return;
        }

        // The rename task is given the view itself as well as the task id and new name.
        AlbumRenameTask albumRenameTask = new AlbumRenameTask(this, taskId, newName, panel);
        ThreadPools.highPriorityExecutor.execute(albumRenameTask);
    }

    @Override
    public final void onTasksCopied(long[] taskIds, long newAlbumId, long currentAlbumId) {
        FolderView panel = getView();
        if (panel == null) {
            return;
        }

        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        // The copy runnable gets the target album id, the album the tasks are in now, the task ids
        // and the download manager singleton.
        Runnable copyAlbumTaskRunnable = new AlbumUpdateRunnable(this, newAlbumId, downloadManager, taskIds, currentAlbumId);
        ThreadPools.highPriorityExecutor.execute(copyAlbumTaskRunnable);
    }

    @Override
    public final void onTaskStatusChanged(int taskId, long downloadManager) {
        FolderView panel = getView();
        if (panel == null) {
            return;
        }

        // The long argument named downloadManager is passed through as the second constructor
        // argument, ahead of the int task id.
        AlbumSortTypeUpdateTask albumRetriever = new AlbumSortTypeUpdateTask(this, downloadManager, taskId);
        ThreadPools.highPriorityExecutor.execute(albumRetriever);
    }

    @Override
    public final void onTaskRemoved(long taskId) {
        FolderView panel = getView();
        if (panel == null) {
            return;
        }

        AlbumRefreshTask albumExistenceCheckTask = new AlbumRefreshTask(this, taskId);
        ThreadPools.highPriorityExecutor.execute(albumExistenceCheckTask);
    }

    @Override
    public final void onTaskUpdated(long taskId, String displayMode) {
        FolderView panel = getView();
        if (panel == null) {
            return;
        }

        AlbumDisplayModeTask displayCheckTask = new AlbumDisplayModeTask(this, taskId, displayMode);
        ThreadPools.highPriorityExecutor.execute(displayCheckTask);
    }
}
