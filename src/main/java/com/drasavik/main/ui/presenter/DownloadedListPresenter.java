/*
 * Shows the completed downloads of one album in a ManagerView and carries out the list's batch
 * actions. Database reads and writes run on ThreadPools.normalPriorityExecutor or TaskExecutor,
 * and results come back to the main thread through MainThreadPoster or the listeners that the
 * tasks call. onViewAttached creates the reloader and registers with EventBus, and onDetached
 * cancels a running move, destroys the reloader and unregisters, so completion and licence events
 * stop arriving once the view is gone. loadDownloadedData stores the album and filter in fields
 * that later loads and the list's tasks read. Many BatchOperationListener callbacks have empty
 * bodies here.
 */
package com.drasavik.main.ui.presenter;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.service.SyncToSystemAlbumWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

import app.billing2.LicenseStatusChangedEvent;
import com.applovin.impl.fa_2;
import app.download.database.DownloadTaskDao;
import app.download2.CloudManager;
import app.download3.DownloadManager2;
import app.log.BounceReducer;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TaskExecutor;
import app.log.ThreadPools;
import app.mvp.BasePresenter;
import app.norritro.ui.DownloadListAdapter2;
import app.support.AlbumController;
import app.support.StoragePaths;
import app.task.NetworkStateTask;
import permission.PermissionRequester;
import app.task2.DownloadCopyTask;
import app.task2.FileTransferTask;
import app.task2.TransferListener;
import app.task3.DownloadedDataLoadedListener;
import app.task3.DownloadedDeleteTask;
import app.task3.DownloadedFileRenameTask;
import app.task3.DownloadedFilesLoadTask;
import app.task3.DownloadedListRefreshConsumer;
import app.task3.DownloadedListMoveTask;
import app.task3.DownloadedListScrollTask;
import app.task3.DownloadedListSwitchTask;
import app.task3.DownloadedListUpdater;
import app.task3.FavouriteUpdateRunnable;
import app.task3.LoadDownloadedAlbumTask;
import app.ui.callback2.BatchOperationListener;
import app.ui.callback2.ListItemHolder;
import app.ui.callback2.ManagerView;
import model.FileType;
import model.FilterParams;

/**
 * The finished downloads of one album, filtered as the list asks: loads them off the main thread,
 * reloads them when a download completes or the licence changes, and runs the list's batch actions
 * (move, delete, rename, share, favourite, export to the system album) on the task store.
 */
public class DownloadedListPresenter extends BasePresenter<ManagerView> implements BatchOperationListener {
    public static final Logger2 LOG = new Logger2("DownloadedListPresenter");
    /**
     * Both names refer to the same logger object.
     */
    public static final Logger2 logger = LOG;

    /**
     * The shared download manager is taken once; its taskDao serves every query and update this
     * presenter makes.
     */
    public final DownloadManager2 taskManager = DownloadManager2.getInstance();
    /** The album shown; both names are read by the list's tasks. */
    public long currentFolder = -1L;
    /**
     * loadDownloadedData sets this and currentFolder to the same album id; -1 means no album has
     * been loaded yet.
     */
    public long currentCategory = -1L;
    /**
     * When null, LoadDataTask leaves every filter field of its query unset.
     */
    public FilterParams filterParams;
    /**
     * This is null until onViewAttached, which is why both event handlers check it before asking
     * for a reload.
     */
    public BounceReducer<Object> reloader;
    /** The running move of files to another storage; kept so it can be cancelled. */
    public FileTransferTask moveTask;

    /** Reports a move of files to another storage to the list. */
    public final TransferListener progressListener = new TransferListener() {
        @Override
        public void onStart(long totalBytes) {
            // The start of a move passes its total byte count to the view's onManagerCancelled.
            ManagerView view = (ManagerView) DownloadedListPresenter.this.view;
            if (view != null) {
                view.onManagerCancelled(totalBytes);
            }
        }

        @Override
        public void onProgress(long progress, long max, long speed, long elapsedSeconds) {
            // The outer view field is read on each call, so progress arriving after the view
            // detached is dropped.
            ManagerView view = (ManagerView) DownloadedListPresenter.this.view;
            if (view != null) {
                view.updateManagerBytes(progress, max, speed, elapsedSeconds);
            }
        }

        @Override
        public void onFileFinished(int successfulCount, int failureCount, int size, long totalBytes) {
            // Called as files finish, with the running counts of files moved and failed.
            ManagerView view = (ManagerView) DownloadedListPresenter.this.view;
            if (view != null) {
                view.showManagerProgress(successfulCount, failureCount, size, totalBytes);
            }
        }
    };

    /** Reports a copy of files to the system album to the list, then has the album rescanned. */
    public final DownloadCopyTask.CopyListener syncListener = new DownloadCopyTask.CopyListener() {
        @Override
        public void onStart(int total) {
            // The copy to the system album starts; the view shows its loading state until
            // onCopied.
            ManagerView view = (ManagerView) DownloadedListPresenter.this.view;
            if (view != null) {
                view.showManagerLoading();
            }
        }

        @Override
        public void onProgress(int index, int total, long progress, long fileSize) {
            ManagerView view = (ManagerView) DownloadedListPresenter.this.view;
            if (view != null) {
                // index is the file being copied out of total, with progress and fileSize in bytes
                // for that file.
                view.updateManagerRange(index, total, progress, fileSize);
            }
        }

        @Override
        public void onCopied(int success, int failed, int total) {
            // The rescan worker is only enqueued while a view is attached, since its context is
            // what WorkManager is given; if the view detached during the copy, neither the rescan
            // nor the result is shown.
            ManagerView view = (ManagerView) DownloadedListPresenter.this.view;
            if (view != null) {
                WorkManager.getInstance(view.getContext()).enqueue(new OneTimeWorkRequest.Builder(SyncToSystemAlbumWorker.class).build());
                view.setManagerRange(success, failed);
            }
        }
    };

    /** Reads the finished tasks of an album with the list's filter and hands them on the main thread. */
    public static final class LoadDataTask implements Runnable {
        public interface ResultCallback2 {
            void onResult(ListItemHolder item);
        }

        public final DownloadManager2 taskManager;
        public final long albumId;
        public final FilterParams filterParams;
        public final ResultCallback2 callback;

        public LoadDataTask(DownloadManager2 taskManager, long albumId, FilterParams filterParams, ResultCallback2 callback) {
            this.taskManager = taskManager;
            this.albumId = albumId;
            this.filterParams = filterParams;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The query is built from scratch on each run, so a filter cleared between loads does
            // not leave old conditions behind.
            DownloadTaskDao.DownloadTaskQuery query = new DownloadTaskDao.DownloadTaskQuery();
            // 13 is the completed state.
            query.states = new int[]{13};
            query.albumId = albumId;
            FilterParams filter = filterParams;
            if (filter != null) {
                query.nameKeyword = filter.fileName;
                // Any other file type leaves query.fileType unset, and any other check status
                // leaves query.opened unset; 1 asks for opened tasks and 0 for tasks not yet
                // opened.
                if (filter.fileType == FilterParams.FileType.Video) {
                    query.fileType = FileType.Video;
                } else if (filter.fileType == FilterParams.FileType.Image) {
                    query.fileType = FileType.Image;
                } else if (filter.fileType == FilterParams.FileType.Other) {
                    query.fileType = FileType.Others;
                }
                if (filter.checkStatus == FilterParams.CheckStatus.Read) {
                    query.opened = 1;
                } else if (filter.checkStatus == FilterParams.CheckStatus.Unread) {
                    query.opened = 0;
                }
                query.webUrls = filter.sources;
            }
            ListItemHolder holder = new ListItemHolder();
            // The query runs on the worker thread; only the finished holder is posted, so the
            // callback reaches the view on the main thread.
            holder.mediaItem = taskManager.taskDao.query(query);
            MainThreadPoster.post(() -> callback.onResult(holder));
        }
    }

    /** Told when the tasks were saved to the cloud drive. */
    public static final class SaveToCloudCallback implements CloudManager.Callback {
        public final DownloadedListPresenter presenter;

        public SaveToCloudCallback(DownloadedListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFailure() {
            // Failure and success both hide the loading view; only success also shows that the
            // task is done.
            ManagerView view = (ManagerView) presenter.view;
            if (view != null) {
                view.hideManagerLoading();
            }
        }

        @Override
        public void onSuccess() {
            ManagerView view = (ManagerView) presenter.view;
            if (view != null) {
                view.hideManagerLoading();
                view.showManagerDone();
            }
        }
    }

    @Override
    public final void onViewAttached(ManagerView view) {
        // A new reloader is made on each attach, after the previous detach destroyed the old one;
        // reload requests go through it to DownloadedListRefreshConsumer.
        reloader = new BounceReducer<>(new DownloadedListRefreshConsumer(this));
        // EventBus throws when the same subscriber is registered twice, so a second attach without
        // a detach in between must skip this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetached() {
        if (moveTask != null) {
            // The move is cancelled so it stops reporting to a view that is gone.
            moveTask.cancel(true);
        }
        if (reloader != null) {
            reloader.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(@NonNull DownloadManager2.DownloadTaskUpdateEvent event) {
        LOG.debug("onDownloadTaskUpdate, taskId: " + event.taskId + ", type: " + event.type);
        // Only completions change what this list of completed downloads holds, so other update
        // types such as progress are ignored.
        if (event.type == DownloadManager2.UpdateType.onComplete && reloader != null) {
            reloader.execute();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        if (reloader != null) {
            // Any licence change reloads the list of the current album.
            reloader.execute();
        }
    }

    /** Loads the album's tasks; a taskId of 0 or more is scrolled to once they are shown. */
    public final void loadDownloadedList(long albumId, long taskId) {
        // Without a view nothing loads; loadDownloadedData passes -1, so a plain load scrolls
        // nowhere.
        if (view == null) {
            return;
        }
        // filterParams is read here, so changing the filter later does not affect a load that is
        // already queued.
        ThreadPools.normalPriorityExecutor.execute(new LoadDataTask(taskManager, albumId, filterParams, new DownloadedDataLoadedListener(this, taskId)));
    }

    public final void reloadList(long albumId, long taskId) {
        // Delegates to loadDownloadedList with the same album and task.
        loadDownloadedList(albumId, taskId);
    }

    @Override
    public final void loadDownloadedData(long albumId, FilterParams filterParams) {
        // Album and filter are stored before loading so that later reloads use them.
        currentFolder = albumId;
        currentCategory = albumId;
        this.filterParams = filterParams;
        loadDownloadedList(albumId, -1L);
    }

    @Override
    public final void locateTask(DownloadListAdapter2 adapter, long taskId) {
        ThreadPools.normalPriorityExecutor.execute(new DownloadedListScrollTask(this, adapter, taskId));
    }

    @Override
    public final void checkSelectedTasks(long[] taskIds) {
        // The ids go to NetworkStateTask on the worker pool instead of being checked on the main
        // thread.
        ThreadPools.normalPriorityExecutor.execute(new NetworkStateTask(3, this, taskIds));
    }

    @Override
    public final void onSelectedIdsChanged(long[] taskIds) {
        checkSelectedTasks(taskIds);
    }

    /** Marks the task opened, then shows it again with the new state. */
    @Override
    public final void markTaskRead(long taskId) {
        ThreadPools.normalPriorityExecutor.execute(() -> {
            // The switch task runs on the same worker right after the update, so it reads the task
            // already marked opened.
            taskManager.taskDao.updateOpened(taskId);
            new DownloadedListSwitchTask(this, taskId, 0).run();
        });
    }

    @Override
    public final void markTaskOpened(long taskId) {
        markTaskRead(taskId);
    }

    /** Loads the task off the main thread; the view then copies its name. */
    @Override
    public final void applyToTask(long taskId) {
        ThreadPools.normalPriorityExecutor.execute(() -> {
            DownloadTaskData task = taskManager.taskDao.getById(taskId);
            // The view is read again on the main thread because it may detach while the query
            // runs; an id with no task shows nothing.
            MainThreadPoster.post(() -> {
                ManagerView view = (ManagerView) this.view;
                if (view != null && task != null) {
                    view.showManagerTask(task);
                }
            });
        });
    }

    /** Offers the albums other than albumId for the tasks. */
    @Override
    public final void showAlbumSelection(int action, long albumId, long[] taskIds) {
        ManagerView view = (ManagerView) this.view;
        if (view == null) {
            return;
        }
        // The album controller needs the view's context, so this returns early when no view is
        // attached.
        ThreadPools.normalPriorityExecutor.execute(new LoadDownloadedAlbumTask(this, AlbumController.getInstance(view.getContext()), albumId, taskIds, action));
    }

    @Override
    public final void changeAlbum(int action, long albumId, long[] taskIds) {
        showAlbumSelection(action, albumId, taskIds);
    }

    @Override
    public final void setHidden(long[] taskIds, boolean hidden) {
        // Hiding goes through the same FavouriteUpdateRunnable as addToFavorites, with hidden
        // passed as its flag.
        ThreadPools.normalPriorityExecutor.execute(new FavouriteUpdateRunnable(this, taskIds, hidden));
    }

    @Override
    public final void addToFavorites(long[] taskIds, boolean favorite) {
        ThreadPools.normalPriorityExecutor.execute(new FavouriteUpdateRunnable(this, taskIds, favorite));
    }

    /** Moves the tasks from one album to another; a target of 0 or less takes them out of the album. */
    @Override
    public final void moveToAlbum(long[] taskIds, long fromAlbumId, long toAlbumId) {
        // The update runs on the worker pool with both albums, so the runnable can move the tasks
        // from fromAlbumId to toAlbumId.
        ThreadPools.normalPriorityExecutor.execute(new DownloadedListUpdater(this, toAlbumId, taskManager, taskIds, fromAlbumId));
    }

    /** Starts new downloads of the tasks' addresses, read back the way DownloadManager2.createTask stored them. */
    public final void downloadAgain(long[] taskIds) {
        ThreadPools.normalPriorityExecutor.execute(() -> {
            ArrayList<com.drasavik.main.business.download.model.DownloadEntryData> entries = new ArrayList<>();
            for (long taskId : taskIds) {
                DownloadTaskData task = taskManager.taskDao.getById(taskId);
                // Ids whose task is no longer stored are skipped instead of producing an empty
                // entry.
                if (task == null) {
                    continue;
                }
                com.drasavik.main.business.download.model.DownloadEntryData entry = new com.drasavik.main.business.download.model.DownloadEntryData();
                // Each field crosses over as the existing comment on this method describes, even
                // where the names on either side differ.
                entry.url = task.pageTitle;
                entry.webUrl = task.directory;
                entry.fileName = task.videoName;
                entry.sourcePath = task.audioUrl;
                entry.fileSize = task.totalSize;
                entry.quality = task.threadCount;
                entry.source = task.retryCount;
                entry.thumbnailUrl = task.localPath;
                entry.duration = task.cookie;
                entry.mimeType = task.url;
                entry.headers = task.mimeType;
                entry.albumId = task.pauseTime;
                entry.width = task.priority;
                entry.height = task.pageIndex;
                entry.appType = task.sourceType;
                entry.extraInfo = task.extraJson;
                entries.add(entry);
            }
            // When none of the ids is found, addDownloads is not called at all.
            if (!entries.isEmpty()) {
                taskManager.addDownloads(entries);
            }
        });
    }

    @Override
    public final void deleteTasks(long[] taskIds) {
        for (long taskId : taskIds) {
            // Each id becomes its own delete task, so a failure on one task does not stop the
            // others.
            onBatchDeleted(taskId);
        }
    }

    @Override
    public final void onBatchDeleted(long taskId) {
        ManagerView view = (ManagerView) this.view;
        if (view == null) {
            return;
        }
        // A view is required because the delete task is handed the view itself.
        ThreadPools.normalPriorityExecutor.execute(new DownloadedDeleteTask(this, taskId, view, 0));
    }

    @Override
    public final void onBatchRenamed(long taskId, String newName) {
        ThreadPools.normalPriorityExecutor.execute(new DownloadedFileRenameTask(this, taskId, newName));
    }

    @Override
    public final void shareFiles(long[] taskIds) {
        ManagerView view = (ManagerView) this.view;
        if (view == null) {
            return;
        }
        // The primitive ids are boxed into a list, the form DownloadedFilesLoadTask takes.
        ArrayList<Long> ids = new ArrayList<>();
        for (long taskId : taskIds) {
            ids.add(taskId);
        }
        ThreadPools.normalPriorityExecutor.execute(new DownloadedFilesLoadTask(this, view, ids));
    }

    @Override
    public void onBatchTaskAdded(DownloadTaskData taskData) {
    }

    @Override
    public void onBatchRemoved(long[] downloadIds) {
    }

    /** Copies the tasks' files to the system album; the list shows the sync's progress and result. */
    @Override
    public void onBatchCopied(long[] downloadIds) {
        ManagerView view = (ManagerView) this.view;
        if (view == null) {
            return;
        }
        // The copy needs the view's context; its listener reports to the list and then has the
        // album rescanned.
        DownloadCopyTask task = new DownloadCopyTask(view.getContext(), downloadIds);
        task.listener = syncListener;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public void onBatchToggled(long[] downloadIds, boolean nextPage) {
    }

    @Override
    public void onBatchNamed(long missionId, String newName) {
    }

    @Override
    public void onBatchItemUpdated(long requestId, FilterParams filterParams) {
    }

    @Override
    public void onBatchSelectedOne(long downloadId) {
    }

    @Override
    public void onBatchSelectedMany(long[] originalNidsArray) {
    }

    @Override
    public void onBatchPicked(long[] missionIds) {
    }

    /** Moves the tasks' files from one storage location to another, as changeLocation does. */
    @Override
    public void onBatchSpan(long[] originalDidsArray, int totalDownloadRecords, int originalTidsArrayCount) {
        // totalDownloadRecords and originalTidsArrayCount go through as the current and the
        // selected storage index.
        changeLocation(originalDidsArray, totalDownloadRecords, originalTidsArrayCount);
    }

    @Override
    public void onBatchRelocated(long[] originalTidsArray, long totalDownloadRecords, long originalTidsArrayCount) {
    }

    @Override
    public void onBatchQueued(long position) {
    }

    /** The filter button: the sites the downloads came from are gathered and offered in the filter dialog. */
    @Override
    public void onBatchReset() {
        ManagerView managerView = (ManagerView) view;
        if (managerView == null) {
            return;
        }
        // downloadSources is called on the worker thread; the DownloadedListMoveTask built from
        // its result is posted to the main thread to run.
        ThreadPools.normalPriorityExecutor.execute(() -> MainThreadPoster.post(new DownloadedListMoveTask(this, managerView, fa_2.downloadSources())));
    }

    @Override
    public void onBatchFinished() {
    }

    @Override
    public void onBatchFilter(PermissionRequester permissionRequester) {
    }

    @Override
    public void onBatchDialog(DownloadListAdapter2 dialog, long positiveText) {
    }

    @Override
    public void onBatchDropped(long downloadId) {
    }

    @Override
    public void onBatchProgressed(int downloadId, long successReason, long[] errorReason) {
    }

    @Override
    public void onBatchRange(long queuedDids, long totalDids) {
    }

    /** Marks the tasks as favourites or not. */
    @Override
    public void handleSelectedTasks(long[] taskIds, boolean flag) {
        // The flag is handed to addToFavorites, so true marks the tasks as favourites and false
        // unmarks them.
        addToFavorites(taskIds, flag);
    }

    /**
     * Moves the tasks' files from the storage location currentIndex to selectedIndex; the list is
     * told of the start, the progress and the end of the move.
     */
    @Override
    public void changeLocation(long[] taskIds, int currentIndex, int selectedIndex) {
        ManagerView view = (ManagerView) this.view;
        if (view == null) {
            return;
        }
        File srcFolder = StoragePaths.getOrCreateDir(currentIndex, view.getContext());
        File dstFolder = StoragePaths.getOrCreateDir(selectedIndex, view.getContext());
        // If either storage folder cannot be made, the move does not start and the view is told
        // nothing.
        if (srcFolder == null || dstFolder == null) {
            return;
        }
        FileTransferTask task = new FileTransferTask(taskIds, srcFolder, dstFolder);
        // The reference is kept so onTick and onDetached can cancel the move; a later move
        // replaces it.
        moveTask = task;
        task.listener = progressListener;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public void onHeaderActionClicked() {
    }

    /** The move's progress dialog was cancelled: the running move stops. */
    @Override
    public void onTick() {
        if (moveTask != null) {
            moveTask.cancel(true);
            // Cleared so that a second tick does not cancel the same task again.
            moveTask = null;
        }
    }
}
