/*
 * Moves download folders between storage roots with a FolderMoveTask and measures folder sizes on
 * the background pool, reporting to a DownloadProgressView. setRange and setIndex each build a
 * list of from/to folder pairs, create any missing folder, and start a move only if every folder
 * then exists. The running task is kept in copyTask so onTick can cancel it and isPaused can read
 * its status. progressListener forwards start, progress and finish reports to the view, stores the
 * total size in progress for getElapsedTime, and clears copyTask when the move finishes.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import asynctask.FolderMoveTask;
import app.task2.TransferListener;

import app.ui.callback2.DownloadProgressView;
import app.ui.callback2.SpeedView;

import app.log.TaskExecutor;
import app.log.Logger2;
import app.log.ThreadPools;

import pair.FolderPair;

import app.network.StorageUtils;

import app.support.StoragePaths;

import app.task3.FolderSizeRunnable;
import app.task3.InternalFolderSizeRunnable;

import app.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;

public class SettingPresenter extends BasePresenter<DownloadProgressView> implements SpeedView {

    /**
     * Queues InternalFolderSizeRunnable with the view's context and count; setOffset does the same
     * with FolderSizeRunnable.
     */
    @Override
    public final void setSpeed(int count) {
        DownloadProgressView view = (DownloadProgressView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ThreadPools.normalPriorityExecutor.execute(new InternalFolderSizeRunnable(this, context, count));
    }

    /**
     * Returns the byte total from the latest move's onStart, not a time: 0 until a move starts,
     * then the last total.
     */
    @Override
    public final long getElapsedTime() {
        return progress;
    }

    /**
     * start and end choose the root through the first argument of getRootDir. A
     * second folder pair is moved only on API 30 and above.
     */
    @Override
    public final void setRange(int start, int end) {
        DownloadProgressView view = (DownloadProgressView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();

        ArrayList<FolderPair> folderList = new ArrayList<>();
        File fromFolder = new File(StoragePaths.getRootDir(start, context, 1));
        File toFolder = new File(StoragePaths.getRootDir(end, context, 1));
        folderList.add(new FolderPair(fromFolder, toFolder));
        if (Build.VERSION.SDK_INT >= 30) {
            File fromAppFolder = new File(StoragePaths.getRootDir(start, context, 2));
            File toAppFolder = new File(StoragePaths.getRootDir(end, context, 2));
            folderList.add(new FolderPair(fromAppFolder, toAppFolder));
        }
        // Missing folders are made first, so the check below fails only where mkdirs could not
        // create them.
        createFolders(folderList);
        if (checkFoldersExist(folderList)) {
            FolderMoveTask task = new FolderMoveTask(folderList);
            // Stored before the task starts, so onTick and isPaused see it; a new move replaces
            // the reference to any earlier task.
            copyTask = task;
            task.progressListener = progressListener;
            TaskExecutor.execute(task, new Void[0]);
        } else {
            LOG.debug("fromFolder or toFolder not exist");
        }
    }

    /**
     * Cancels the current move with interruption allowed. copyTask is left set, so isPaused then
     * follows the task's own status.
     */
    @Override
    public final void onTick() {
        AsyncTask task = copyTask;
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * Unlike setRange, the first getRootDir argument is fixed (0, then 1) and source and target
     * choose the third; the second pair is added only when more than one storage is reported.
     */
    @Override
    public final void setIndex(int source, int target) {
        DownloadProgressView view = (DownloadProgressView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();

        ArrayList<FolderPair> folderList = new ArrayList<>();
        File fromFolder = new File(StoragePaths.getRootDir(0, context, source));
        File toFolder = new File(StoragePaths.getRootDir(0, context, target));
        folderList.add(new FolderPair(fromFolder, toFolder));
        if (StorageUtils.getStorages(true).size() > 1) {
            File fromAppFolder = new File(StoragePaths.getRootDir(1, context, source));
            File toAppFolder = new File(StoragePaths.getRootDir(1, context, target));
            folderList.add(new FolderPair(fromAppFolder, toAppFolder));
        }
        createFolders(folderList);
        if (checkFoldersExist(folderList)) {
            FolderMoveTask task = new FolderMoveTask(folderList);
            copyTask = task;
            task.progressListener = progressListener;
            TaskExecutor.execute(task, new Void[0]);
        } else {
            LOG.debug("fromFolder or toFolder not exist");
        }
    }

    public FolderMoveTask copyTask;

    /**
     * Returns false at the first pair where either side is missing; an empty list gives true.
     */
    public static boolean checkFoldersExist(ArrayList<FolderPair> folderList) {
        for (FolderPair pair : folderList) {
            File fromFolder = (File) pair.from;
            File toFolder = (File) pair.to;
            if (!(fromFolder.exists() && toFolder.exists())) {
                return false;
            }
        }
        return true;
    }

    /**
     * mkdirs results are ignored here; checkFoldersExist decides whether a move may start.
     */
    public static void createFolders(ArrayList<FolderPair> folderList) {
        for (FolderPair pair : folderList) {
            File fromFolder = (File) pair.from;
            File toFolder = (File) pair.to;
            if (!fromFolder.exists()) {
                fromFolder.mkdirs();
            }
            if (!toFolder.exists()) {
                toFolder.mkdirs();
            }
        }
    }

    /**
     * Each callback returns early when no view is attached; in that case onStart records no size
     * and onFileFinished leaves copyTask set.
     */
    public final TransferListener progressListener = new TransferListener() {
        @Override
        public final void onStart(long filesSize) {
            final DownloadProgressView view = (DownloadProgressView) SettingPresenter.this.view;
            if (view == null) {
                return;
            }

            progress = filesSize;
            view.updateSize(filesSize);
        }

        @Override
        public final void onProgress(long totalTransferredBytes, long totalSizeToTransfer, long filesSize, long progressPercent) {
            final DownloadProgressView view = (DownloadProgressView) SettingPresenter.this.view;
            if (view == null) {
                return;
            }
            view.updateBytes(totalTransferredBytes, totalSizeToTransfer, filesSize, progressPercent);
        }

        @Override
        public final void onFileFinished(int remainBrokenCount, int deleteBrokenFailedCount, int moveBrokenSuccessCount, long totalSize) {
            final DownloadProgressView view = (DownloadProgressView) SettingPresenter.this.view;
            if (view == null) {
                return;
            }

            view.updateStats(remainBrokenCount, deleteBrokenFailedCount, moveBrokenSuccessCount, totalSize);
            // Clearing the reference makes isPaused return true after a finished move.
            copyTask = null;
        }
    };

    @Override
    public final boolean isPaused() {
        // True when there is no task or it is neither RUNNING nor PENDING; a pending or running
        // move gives false.
        AsyncTask task = copyTask;
        return (task == null) || (task.getStatus() != AsyncTask.Status.RUNNING && copyTask.getStatus() != AsyncTask.Status.PENDING);
    }

    public static final Logger2 LOG = Logger2.forClass(SettingPresenter.class);
    /**
     * Total size from the last onStart, read by getElapsedTime.
     */
    public long progress = 0L;

    @Override
    public final void setOffset(int number) {
        DownloadProgressView view = (DownloadProgressView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ThreadPools.normalPriorityExecutor.execute(new FolderSizeRunnable(this, context, number));
    }
}
