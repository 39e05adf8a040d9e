/*
 * Presenter behind a local video list that turns selection actions (move, load by bucket, copy,
 * clear, delete, change, rename) into runnables, most of them on the normal-priority pool. Every
 * handler returns early when the view or its context is gone. For moves and deletes, the Android
 * version picks the path: newer builds use dedicated runnables, while the others run
 * FileExistenceCheckTask, whose start, progress and completion reach the view through
 * adapterListener. The two static helpers map file paths to MediaStore video ids, build a write
 * request for them and post the resulting PendingIntent to the main thread.
 */
package com.drasavik.main.ui.presenter;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TaskExecutor;
import app.log.ThreadPools;

import app.network.MediaThumbs;

import app.server.TaskRunnable;

import app.task.ListTask;

import app.task2.AlbumDeleteTask;
import app.task2.FileExistenceCheckTask;

import app.task3.ActionRunnable2;
import app.task3.LocalVideoLoadTask;

import app.ui.callback2.NotificationView;
import app.ui.callback2.SelectionListener;

import com.applovin.impl.u9_2;
import com.applovin.impl.w9_2;
import com.ironsource.fj_2;
import com.ironsource.gj_2;
import com.drasavik.main.model.BottomMenuDataModel;

import java.util.ArrayList;

import app.media.MediaItem;
import app.mvp.BasePresenter;

public class AllLocalVideoListPresenter extends BasePresenter<NotificationView> implements SelectionListener {
    public static final int defaultType = 0;

    static {
        Logger2.forClass(AllLocalVideoListPresenter.class);
    }

    public AllLocalVideoListPresenter() {
    }

    @Override
    public final void onViewAttached(NotificationView view) {
    }

    @Override
    public final void onSelectionMoved(ArrayList<String> selectedFilePaths) {
        final NotificationView panel = getView();
        if (panel == null) {
            return;
        }

        final Context context = panel.getContext();
        if (context == null) {
            return;
        }

        // All-files access can only be granted from R on, so on older builds this flag stays
        // false.
        boolean hasAllFilesAccess = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否有“所有文件访问权限”（MANAGE_EXTERNAL_STORAGE）
            if (Environment.isExternalStorageManager()) {
                hasAllFilesAccess = true;
            }
        }

        // Above Q without all-files access, the move goes through ActionRunnable2. On Q and below,
        // or with all-files access, FileExistenceCheckTask runs through TaskExecutor instead. For
        // example, on R with MANAGE_EXTERNAL_STORAGE granted, the second branch is taken.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !hasAllFilesAccess) {
            Runnable runnable = new ActionRunnable2(0, this, selectedFilePaths);
            ThreadPools.normalPriorityExecutor.execute(runnable);
        } else {
            FileExistenceCheckTask fileExistenceCheckTask = new FileExistenceCheckTask(panel.getContext(), selectedFilePaths);
            // The listener is attached before execute, so the task's callbacks go to
            // adapterListener and from there to the notification on the view.
            fileExistenceCheckTask.listener = adapterListener;
            TaskExecutor.execute(fileExistenceCheckTask);
        }
    }

    @Override
    public final void onSelectionIndex(int viewIndex, long bucketId) {
        NotificationView panel = getView();
        if (panel == null) {
            return;
        }

        final Context context = panel.getContext();
        if (context == null) {
            return;
        }

        // The loader gets the context, the bucket id and the view index together with this
        // presenter.
        LocalVideoLoadTask LocalVideoLoadTask = new LocalVideoLoadTask(this, context, bucketId, viewIndex);
        ThreadPools.normalPriorityExecutor.execute(LocalVideoLoadTask);
    }

    @Override
    public final void onSelectionPair(final String sourceFilePath, final String targetFilePath) {
        NotificationView panel = getView();
        if (panel == null) {
            return;
        }

        final Context context = panel.getContext();
        if (context == null) {
            return;
        }
        Runnable copyFileTask = new u9_2(this, sourceFilePath, targetFilePath, 1);
        ThreadPools.normalPriorityExecutor.execute(copyFileTask);
    }

    @Override
    public final void onSelectionCleared(final ArrayList mediaItems) {
        NotificationView panel = getView();
        if (panel == null) {
            return;
        }

        final Context context = panel.getContext();
        if (context == null) {
            return;
        }

        // The notification is hidden on the calling thread before the background work is queued.
        panel.hideNotification();


        Runnable deleteAllTaskRunnable = new gj_2(1, this, mediaItems);
        ThreadPools.normalPriorityExecutor.execute(deleteAllTaskRunnable);
    }

    @Override
    public final void onSelectionDeleted(ArrayList<BottomMenuDataModel> items) {
        NotificationView panel = getView();
        if (panel == null) {
            return;
        }

        final Context context = panel.getContext();
        if (context == null) {
            return;
        }

        // Above Q, the whole item list goes to ListTask. On Q and below, only the file paths are
        // used, and the version of all-files access is not checked here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Runnable runnable = new ListTask(1, this, items);
            ThreadPools.normalPriorityExecutor.execute(runnable);
        } else {
            // Items with a null or empty filePath are skipped, so the check task only sees real
            // paths. If every path is empty, it still runs with an empty list.
            ArrayList<String> deletePathList = new ArrayList<>();
            for (BottomMenuDataModel localVideoMediaItem : items) {
                String videoPath = localVideoMediaItem.filePath;
                if (!TextUtils.isEmpty(videoPath)) {
                    deletePathList.add(videoPath);
                }
            }

            FileExistenceCheckTask fileExistenceCheckTask = new FileExistenceCheckTask(panel.getContext(), deletePathList);
            fileExistenceCheckTask.listener = adapterListener;
            TaskExecutor.execute(fileExistenceCheckTask);
        }
    }

    @Override
    public final void onSelectionChanged(ArrayList<String> videoPaths) {
        NotificationView panel = getView();
        if (panel == null) {
            return;
        }

        final Context context = panel.getContext();
        if (context == null) {
            return;
        }

        Runnable runnable = new w9_2(this, videoPaths, panel, 2);
        ThreadPools.normalPriorityExecutor.execute(runnable);
    }

    @Override
    public final void onSelectionRenamed(final String videoPath) {
        NotificationView panel = getView();
        if (panel == null) {
            return;
        }

        final Context context = panel.getContext();
        if (context == null) {
            return;
        }

        // The rename request runs on the pool because requestWriteAccessForFile queries
        // MediaStore. The anonymous runnable captures the view checked above.
        Runnable deleteAllTaskRunnable = new Runnable() {
            @Override
            public void run() {
                requestWriteAccessForFile(AllLocalVideoListPresenter.this, videoPath, panel);
            }
        };
        ThreadPools.normalPriorityExecutor.execute(deleteAllTaskRunnable);
    }

    /**
     * Builds one MediaStore write request for several paths. Each path is looked up through
     * MediaThumbs, paths with no MediaStore row are dropped, and the remaining ids become content
     * URIs under the external video collection. The method does nothing on Q and below.
     */
    public static void requestWriteAccessForFiles(AllLocalVideoListPresenter allLocalVideoListPresenter, ArrayList<String> videoFilePaths, NotificationView panel) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
            return;
        ArrayList<Uri> contentUris = new ArrayList<>();
        for (String videoFilePath : videoFilePaths) {
            MediaItem mediaItem = MediaThumbs.queryVideoByPath(panel.getContext(), videoFilePath);
            if (mediaItem == null) {
                continue;
            }
            // The content URI is the collection URI with the row id appended as text, e.g. id 42
            // adds the segment "42".
            Uri contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaItem.id));
            contentUris.add(contentUri);
        }
        // With no path in MediaStore there is nothing to ask for.
        if (contentUris.isEmpty()) {
            return;
        }
        PendingIntent intent = null;
        if (Build.VERSION.SDK_INT > 29) {
            intent = MediaStore.createWriteRequest(panel.getContext().getContentResolver(), contentUris);
        }
        PendingIntent finalIntent = intent;
        // The PendingIntent is posted to the main thread together with the presenter, since this
        // method is reached from a pool thread.
        MainThreadPoster.post(new fj_2(2, allLocalVideoListPresenter, finalIntent));

    }

    /**
     * Single-path form of the write request. It returns early on Q and below or when the path has
     * no MediaStore row. Otherwise it wraps that one content URI in a list for createWriteRequest
     * and posts the result to the main thread.
     */
    public static void requestWriteAccessForFile(AllLocalVideoListPresenter allLocalVideoListPresenter, String videoFilePath, NotificationView panel) {
        PendingIntent intent = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return;
        }
        MediaItem mediaItem = MediaThumbs.queryVideoByPath(panel.getContext(), videoFilePath);
        if (mediaItem == null) {
            return;
        }
        Uri contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaItem.id));
        ArrayList<Uri> contentUris = new ArrayList<>();
        contentUris.add(contentUri);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            intent = MediaStore.createWriteRequest(panel.getContext().getContentResolver(), contentUris);
        }
        PendingIntent finalIntent = intent;
        MainThreadPoster.post(new TaskRunnable(1, allLocalVideoListPresenter, finalIntent));
    }

    /**
     * Forwards FileExistenceCheckTask callbacks to the notification on the view. Each callback
     * reads the view again and skips the update when the view or its context is gone, since the
     * task can still report after the view has detached.
     */
    public final AlbumDeleteTask.AlbumDeleteListener adapterListener = new AlbumDeleteTask.AlbumDeleteListener() {

        @Override
        public void onProgress(int mediaName, int mediaType) {

            NotificationView panel = getView();
            if (null == panel || null == panel.getContext()) {
                return;
            }

            // Both values go to setNotificationProgress unchanged and in the same order.
            panel.setNotificationProgress(mediaName, mediaType);
        }

        @Override
        public void onStart(int mediaName) {
            NotificationView panel = getView();
            if (null == panel || null == panel.getContext()) {
                return;
            }
            // The value reported at start becomes the notification id on the view.
            panel.setNotificationId(mediaName);
        }

        @Override
        public void onComplete(int mediaItem) {
            NotificationView panel = getView();
            if (null == panel || null == panel.getContext()) {
                return;
            }
            // On completion, the notification is cleared whatever value the task reports.
            panel.clearNotification();
        }
    };
}
