/*
 * Presenter for playing the videos of download tasks. It turns export callbacks from the
 * ShareActionView into background jobs and sends copy and transfer progress back to the view. It
 * keeps the latest copy task and the latest transfer task so that onDetached can cancel both.
 * mediaLoader is created at attach time around a VideoPlayCallback, and onExportResult feeds it
 * playlist requests. onExportRetry does nothing unless a remote-config flag is on.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.applovin.impl.z8_2;
import com.ironsource.si_2;

import app.bridge.VideoDeleteCallback;

import app.download.BackgroundTask;
import app.download.ResultHolder;

import app.download3.DeleteTasksTask;
import app.download3.DownloadManager2;
import app.log.TaskExecutor;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import app.network.MediaUtils;

import model.PlaybackArgs;
import playermodel.PlaylistParams;

import app.remoteconfig.RemoteConfig;

import app.support.StoragePaths;

import app.task2.DownloadCopyTask;
import app.task2.FileTransferTask;
import app.task2.TransferListener;

import app.task3.DownloadTaskDeleteRunnable;
import app.task3.DownloadTaskUrlRunnable;
import app.task3.VideoPlayCallback;
import app.task3.VideoPlayRunnable;

import app.ui.callback2.ExportListener;
import app.ui.callback2.ShareActionView;

import com.drasavik.main.service.SyncToSystemAlbumWorker;

import app.mvp.BasePresenter;

import java.io.File;

// 播放下载任务里面的视频文件
public class DownloadTaskVideoPlayPresenter extends BasePresenter<ShareActionView>
        implements ExportListener {
    /**
     * Set in onViewAttached; only onExportDelete reads it.
     */
    public DownloadManager2 downloadManager;
    /**
     * Holds only the latest copy task. A later onExportSelected overwrites it, so onDetached can
     * cancel only the most recent copy.
     */
    public DownloadCopyTask deleteTask;
    /**
     * Rebuilt on every attach. onExportResult hands it to each BackgroundTask it queues.
     */
    public ResultHolder mediaLoader;

    /**
     * Holds only the latest transfer, and is replaced only when both folders resolve.
     */
    public FileTransferTask moveTask;

    @Override
    public final void onDetached() {
        // cancel(true) allows a running task to be interrupted. Tasks that were never started are
        // still null and are skipped.
        if (deleteTask != null) {
            deleteTask.cancel(true);
        }

        if (moveTask != null) {
            moveTask.cancel(true);
        }
    }

    @Override
    public final void onViewAttached(ShareActionView view) {
        downloadManager = DownloadManager2.getInstance();
        // A new holder is created on each attach, with a callback bound to this presenter.
        mediaLoader = new ResultHolder(new VideoPlayCallback(this));
    }

    @Override
    public final void onExportNamed(long taskId, String title) {
        final ShareActionView v = (ShareActionView) view;
        if (v == null) {
            return;
        }

        // The view, the id and the title go to the runnable on the high-priority pool.
        VideoPlayRunnable runnable = new VideoPlayRunnable(this, v, taskId, title);
        ThreadPools.highPriorityExecutor.execute(runnable);
    }

    @Override
    public final void onExportDone(long taskId) {
        final ShareActionView v = (ShareActionView) view;
        if (v == null) {
            return;
        }

        // Only the id is handed on, and the job runs on the normal-priority pool.
        ThreadPools.normalPriorityExecutor.execute(new DownloadTaskDeleteRunnable(taskId));
    }

    @Override
    public final void onExportSelected(long[] taskIdArray) {
        final ShareActionView v = (ShareActionView) view;
        if (v == null) {
            return;
        }

        // 创建文件复制任务
        DownloadCopyTask task = new DownloadCopyTask(v.getContext(), taskIdArray);
        // The task is stored before it starts, so onDetached can cancel it while it runs.
        deleteTask = task;
        task.listener = taskListener;

        TaskExecutor.execute(task, new Void[0]);
    }

    /**
     * Unlike the photo presenter, this listener also sends per-file byte progress to the view.
     */
    public final DownloadCopyTask.CopyListener taskListener
            = new DownloadCopyTask.CopyListener() {
        @Override
        public final void onStart(int size) {
            final ShareActionView v = (ShareActionView) view;
            if (v == null) {
                return;
            }

            // 文件开始复制, 显示加载状态
            v.showShareLoading();
        }

        @Override
        public final void onProgress(int index, int size, long copied, long total) {
            final ShareActionView v = (ShareActionView) view;
            if (v == null) {
                return;
            }

            // 更新文件复制的进度
            v.onShareRange(copied, total);
        }

        @Override
        public final void onCopied(int copied, int size, int failure) {
            final ShareActionView v = (ShareActionView) view;
            if (v == null) {
                return;
            }

            // 文件复制完成之后, 提交同步到系统相册的任务
            OneTimeWorkRequest task = new OneTimeWorkRequest.Builder(SyncToSystemAlbumWorker.class).build();
            WorkManager workManager = WorkManager.getInstance(v.getContext());
            ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
            // After each finished copy batch, a one-time SyncToSystemAlbumWorker request is
            // enqueued, whatever the failure count.
            workManager.enqueue(task);

            // 更新文件复制结果
            v.setShareRange(copied, size);
        }
    };

    @Override
    public final void onExportRange(long[] taskIdArray, int rangeId, int targetRangeId) {
        final ShareActionView v = (ShareActionView) view;
        if (v == null) {
            return;
        }

        Context context = v.getContext();
        File srcFolder = StoragePaths.getOrCreateDir(rangeId, context);
        File dstFolder = StoragePaths.getOrCreateDir(targetRangeId, context);

        // Only non-null folders are required here; nothing checks that they exist. If either is
        // null, nothing starts and moveTask keeps its old value.
        if (srcFolder != null && dstFolder != null) {
            FileTransferTask task = new FileTransferTask(taskIdArray, srcFolder, dstFolder);
            moveTask = task;
            task.listener = progressListener;

            // 异步执行文件转移任务, 用来转移下载任务的媒体文件
            TaskExecutor.execute(task, new Void[0]);
        }
    }

    /**
     * Transfer listener for onExportRange. Each callback passes its numbers to the view unchanged,
     * and onStart sends the byte total to onShareCancelled.
     */
    public final TransferListener progressListener = new TransferListener() {
        @Override
        public final void onStart(long totalBytes) {
            final ShareActionView v = (ShareActionView) view;
            if (v == null) {
                return;
            }

            v.onShareCancelled(totalBytes);
        }

        @Override
        public final void onProgress(long progress, long max, long speed, long elapsedSeconds) {
            final ShareActionView v = (ShareActionView) view;
            if (v == null) {
                return;
            }

            v.updateShareBytes(progress, max, speed, elapsedSeconds);
        }

        @Override
        public final void onFileFinished(int successfulCount, int failureCount, int size, long totalBytes) {
            final ShareActionView v = (ShareActionView) view;
            if (v == null) {
                return;
            }

            v.showShareProgress(successfulCount, failureCount, size, totalBytes);
        }
    };

    @Override
    public final void onExportResult(PlaybackArgs result) {
        final ShareActionView v = (ShareActionView) view;
        if (v == null) {
            return;
        }

        ResultHolder loader = mediaLoader;
        // The request copies the extras and the index from the result. The job then runs with
        // mediaLoader on the normal-priority pool.
        PlaylistParams request = new PlaylistParams();
        request.extras = result.intentExtras;
        request.index = result.index;
        BackgroundTask task = new BackgroundTask(0, loader, request);
        ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void onExportRetry(long taskId) {
        final ShareActionView v = (ShareActionView) view;
        if (v == null) {
            return;
        }

        // When the "vd" / "UseWebUrlAsContentUrlEnabled" flag is missing, it defaults to false, so
        // a retry does nothing unless the flag is turned on.
        boolean useWebUrlAsContentUrl = RemoteConfig.getInstance().getBoolean("vd", "UseWebUrlAsContentUrlEnabled", false);
        if (!useWebUrlAsContentUrl) {
            return;
        }

        ThreadPools.normalPriorityExecutor.execute(
                new DownloadTaskUrlRunnable(taskId));
    }

    @Override
    public final void onExportDelete(long taskIdArray) {
        DownloadManager2 manager = downloadManager;
        // There is no view check; the single id is wrapped in a one-element array for
        // DeleteTasksTask.
        long[] taskIds = {taskIdArray};
        VideoDeleteCallback callback = new VideoDeleteCallback(this);
        // Runs on the manager's own executor with a VideoDeleteCallback around this presenter; it
        // needs downloadManager to be set.
        manager.executor.execute(new DeleteTasksTask(manager, taskIds, callback));
    }

    /**
     * Rename callback that carries a url. Success posts a runnable built with that url to the main
     * thread, and failure posts a different one.
     */
    public static final class ActionCallback implements MediaUtils.RenameCallback {
        public final DownloadTaskVideoPlayPresenter presenter;
        public final String url;

        public ActionCallback(DownloadTaskVideoPlayPresenter presenter, String url) {
            this.presenter = presenter;
            this.url = url;
        }

        @Override
        public final void onRenameSuccess() {
            MainThreadPoster.post(new si_2(2, this, url));
        }

        @Override
        public final void onRenameFailed() {
            MainThreadPoster.post(new z8_2(this, 3));
        }
    }
}
