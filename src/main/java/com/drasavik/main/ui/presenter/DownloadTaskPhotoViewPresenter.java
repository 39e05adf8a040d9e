/*
 * Presenter for the photo view of download tasks. It turns each batch callback from the TaskView
 * into a background job and sends progress from the copy and transfer jobs back to the view. Copy
 * and transfer jobs run through TaskExecutor with their listener fields set first. onBatchPaused
 * runs its job on the download manager's own executor, and the other jobs go to the high-priority
 * pool. Listener callbacks check the view again each time, because they can fire after the view
 * has detached.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;

import androidx.activity.i_2;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.bridge.PhotoDeleteCallback;

import app.download3.DeleteTasksTask;
import app.download3.DownloadManager2;
import app.log.TaskExecutor;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import app.network.MediaUtils;

import app.support.AlbumController;
import app.support.StoragePaths;

import app.task2.DownloadCopyTask;
import app.task2.FileTransferTask;
import app.task2.TransferListener;

import app.task3.DeleteDownloadTask;
import app.task3.DownloadTaskLoadRunnable;
import app.task3.DownloadTaskPhotoLoadTask;
import app.task3.DownloadTaskShareTask;
import app.task3.PhotoBatchTask;
import app.task3.PhotoViewDataLoader;
import app.task3.PhotoViewLoadTask;

import app.ui.callback2.BatchTaskListener;
import app.ui.callback2.TaskView;

import com.drasavik.main.service.SyncToSystemAlbumWorker;

import org.greenrobot.eventbus.EventBus;

import app.mvp.BasePresenter;

import java.io.File;

public class DownloadTaskPhotoViewPresenter extends BasePresenter<TaskView>
        implements BatchTaskListener {
    /**
     * Set in onViewAttached. Only onBatchPaused reads it; the other handlers call getInstance
     * directly.
     */
    public DownloadManager2 downloadManager;



    @Override
    public final void onDetached() {
        // Only unregisters when this presenter is registered, so detaching without a registration
        // does not reach unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public final void onViewAttached(TaskView view) {
        downloadManager = DownloadManager2.getInstance();
    }


    @Override
    public final void onBatchRenamed(long taskId, String title) {
        final TaskView v = (TaskView) view;
        if (v == null) {
            return;
        }

        // The job receives the presenter, the view, the id and the new title, and runs on the
        // high-priority pool.
        ThreadPools.highPriorityExecutor.execute(
                new DownloadTaskShareTask(this, v, taskId, title));

    }

    @Override
    public final void onBatchDeleted(long taskId) {
        final TaskView v = (TaskView) view;
        if (v == null) {
            return;
        }

        // Only the id goes to the delete job, so nothing here reports back to the view.
        ThreadPools.highPriorityExecutor.execute(
                new DeleteDownloadTask(taskId));
    }

    @Override
    public final void onBatchSelected(long[] taskIdArray) {
        final TaskView v = (TaskView) view;
        if (v == null) {
            return;
        }

        DownloadCopyTask task = new DownloadCopyTask(v.getContext(), taskIdArray);
        // The listener is assigned before the task is started, so its first callbacks already have
        // a target.
        task.listener = syncListener;

        // An empty varargs array is passed because the task takes no parameters.
        TaskExecutor.execute(task, new Void[0]);
    }

    /**
     * Copy listener for onBatchSelected. Per-file progress is ignored, so the view sees only the
     * loading state and the final count.
     */
    public final DownloadCopyTask.CopyListener syncListener
            = new DownloadCopyTask.CopyListener() {
        @Override
        public final void onStart(int size) {
            TaskView v = (TaskView) view;
            if (v == null) {
                return;
            }

            v.showTaskLoading();
        }

        @Override
        public final void onProgress(int index, int size, long copied, long total) {

        }

        @Override
        public final void onCopied(int copied, int size, int failure) {
            TaskView v = (TaskView) view;
            if (v == null) {
                return;
            }

            // After each finished copy batch, a one-time SyncToSystemAlbumWorker request is
            // enqueued, whatever the failure count.
            OneTimeWorkRequest task = new OneTimeWorkRequest.Builder(SyncToSystemAlbumWorker.class).build();
            WorkManager workManager = WorkManager.getInstance(v.getContext());
            ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
            workManager.enqueue(task);

            // Only the copied and total counts reach the view: 3 of 5 copied with 2 failures gives
            // setTaskRange(3, 5).
            v.setTaskRange(copied, size);
        }
    };

    @Override
    public final void onBatchRangeChanged(long[] taskIdArray, int rangeId, int targetRangeId) {
        final TaskView v = (TaskView) view;
        if (v == null) {
            return;
        }

        Context context = v.getContext();
        // Both folders are resolved from their range ids through StoragePaths.getOrCreateDir.
        File srcFolder = StoragePaths.getOrCreateDir(rangeId, context);
        File dstFolder = StoragePaths.getOrCreateDir(targetRangeId, context);

        // The move goes ahead only if both folders are non-null and exist; otherwise it returns
        // without telling the view.
        if (srcFolder != null && dstFolder != null
                && srcFolder.exists() && dstFolder.exists()) {
        } else {
            return;
        }

        FileTransferTask task = new FileTransferTask(taskIdArray, srcFolder, dstFolder);
        task.listener = progressListener;

        TaskExecutor.execute(task, new Void[0]);
    }

    /**
     * Transfer listener for onBatchRangeChanged. Each callback passes its numbers to the view
     * unchanged, and onStart sends the byte total to onTaskCancelled.
     */
    public final TransferListener progressListener = new TransferListener() {
        @Override
        public final void onStart(long totalBytes) {
            final TaskView v = (TaskView) view;
            if (v == null) {
                return;
            }

            v.onTaskCancelled(totalBytes);
        }

        @Override
        public final void onProgress(long progress, long max, long speed, long elapsedSeconds) {
            final TaskView v = (TaskView) view;
            if (v == null) {
                return;
            }

            v.updateTaskBytes(progress, max, speed, elapsedSeconds);
        }

        @Override
        public final void onFileFinished(int successfulCount, int failureCount, int size, long totalBytes) {
            final TaskView v = (TaskView) view;
            if (v == null) {
                return;
            }

            v.showTaskProgress(successfulCount, failureCount, size, totalBytes);
        }
    };

    @Override
    public final void onBatchMoved(long[] taskIdArray, long startIndex, long endIndex) {
        final TaskView v = (TaskView) view;
        if (v == null) {
            return;
        }

        DownloadManager2 store = DownloadManager2.getInstance();
        // The arguments are startIndex, the store, the ids, then endIndex; the job constructor
        // expects them in this order.
        PhotoBatchTask task = new PhotoBatchTask(this, startIndex, store, taskIdArray, endIndex);
        ThreadPools.highPriorityExecutor.execute(task);
    }

    @Override
    public final void onBatchStarted(long taskId) {
        final TaskView v = (TaskView) view;
        if (v == null) {
            return;
        }

        // The loader gets this presenter and the id and runs on the high-priority pool.
        PhotoViewDataLoader task = new PhotoViewDataLoader(this, taskId);
        ThreadPools.highPriorityExecutor.execute(task);
    }

    @Override
    public final void onBatchEnded(long taskId) {
        final TaskView v = (TaskView) view;
        if (v == null) {
            return;
        }

        // The view must be attached, and the runnable then runs on the high-priority pool.
        DownloadTaskLoadRunnable runnable = new DownloadTaskLoadRunnable(this, taskId);
        ThreadPools.highPriorityExecutor.execute(runnable);
    }

    @Override
    public final void onBatchPaused(long taskId) {
        // There is no view check. The single id is wrapped in a one-element array for
        // DeleteTasksTask, and this path depends on downloadManager being set.
        DownloadManager2 manager = downloadManager;
        long[] taskIds = {taskId};
        PhotoDeleteCallback callback = new PhotoDeleteCallback(this);
        // Runs on the manager's own executor, not the shared pools; PhotoDeleteCallback wraps this
        // presenter.
        manager.executor.execute(new DeleteTasksTask(manager, taskIds, callback));
    }

    @Override
    public final void onBatchProgress(int item, long taskIdArray, long[] featureArray) {
        final TaskView v = (TaskView) view;
        if (v == null) {
            return;
        }

        Context context = v.getContext();
        // The album controller comes from the view's context. The single id and the feature array
        // go with it to the load job.
        AlbumController store = AlbumController.getInstance(context);

        DownloadTaskPhotoLoadTask task = new DownloadTaskPhotoLoadTask(this, store, taskIdArray, featureArray);
        ThreadPools.highPriorityExecutor.execute(task);
    }

    @Override
    public final void onBatchResumed(long taskId) {
        final TaskView v = (TaskView) view;
        if (v == null) {
            return;
        }

        // Unlike most jobs here, this one also holds the view itself.
        PhotoViewLoadTask runnable = new PhotoViewLoadTask(this, taskId, v);
        ThreadPools.highPriorityExecutor.execute(runnable);
    }

    /**
     * Rename callback. Success does nothing, and failure posts a runnable built from this callback
     * to the main thread.
     */
    public static final class ActionCallback implements MediaUtils.RenameCallback {
        public final DownloadTaskPhotoViewPresenter presenter;

        public ActionCallback(DownloadTaskPhotoViewPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onRenameSuccess() {

        }

        @Override
        public final void onRenameFailed() {
            MainThreadPoster.post(new i_2(this, 4));
        }
    }
}
