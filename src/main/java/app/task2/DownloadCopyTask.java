/*
 * Copies downloaded files into the public download folder, into a subfolder named after an album
 * when an album id is set. Ids come either from the constructor or, in album mode, from the
 * album's task cursor inside runInBackground. Each id is resolved through the task DAO, missing
 * records or missing source files count as failures, and each copy reports byte progress through a
 * TaskProgressReporter. copiedCount and failedCount are written in the background and read by
 * onResult, and the background step lasts at least about one second.
 */
package app.task2;

import android.content.Context;
import android.os.SystemClock;

import app.download.database.DownloadTaskCursor;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.storage.FileLogMapper;
import app.support.AlbumController;
import app.support.StoragePaths;
import app.util.FileUtils;

import debug.DebugLog;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.model.Album;

import task.TrackedAsyncTask;

import java.io.File;
import java.io.IOException;

public final class DownloadCopyTask extends TrackedAsyncTask<Void, Long, Void> {

    // logger
    public static final Logger2 LOG = Logger2.forClass(DownloadCopyTask.class);

    // callback
    public CopyListener listener;
    public final AlbumController database;
    public final DownloadManager2 repository = DownloadManager2.getInstance();

    // input
    public long[] taskIds;
    public long albumId;
    /**
     * albumIndex is only passed to onStart when taskIds is null; it is not used elsewhere.
     */
    public int albumIndex;

    // intermediate variables
    public int copiedCount;
    public int failedCount;

    public DownloadCopyTask(Context context, long[] taskIds) {
        this.database = AlbumController.getInstance(context);
        this.taskIds = taskIds;
    }

    /**
     * Album mode: taskIds stays null until runInBackground reads the album; an albumId of 0 or
     * less leaves nothing to copy.
     */
    public DownloadCopyTask(Context context, int albumIndex, long albumId) {
        this.database = AlbumController.getInstance(context);
        this.albumId = albumId;
        this.albumIndex = albumIndex;
    }

    public interface CopyListener {
        /* notify the size of selected download tasks */
        void onStart(int total);

        /* result of copied files */
        void onCopied(int success, int failed, int total);

        /* progress of current copy task: index-> file index, progress-> bytes */
        void onProgress(int index, int total, long progress, long fileSize);
    }

    @Override
    public final void onResult(Void aVoid) {
        if (listener != null) {
            listener.onCopied(copiedCount, failedCount, taskIds == null ? 0 : taskIds.length);
        }
    }

    @Override
    public final void onBeforeRun() {
        if (listener != null) {
            if (taskIds == null) {
                // With no ids yet, the album index is what onStart receives as its count.
                listener.onStart(albumIndex);
            } else {
                listener.onStart(taskIds.length);
            }
        }
    }

    @Override
    public final Void runInBackground(Void[] voids) {
        long currentTime = SystemClock.elapsedRealtime();
        // Ids are read from the album only when none were given and the album id is positive.
        if (taskIds == null && albumId > 0) {
            try (DownloadTaskCursor downloadTaskCursor = repository.getTasksInAlbum(albumId)) {
                if (downloadTaskCursor.moveToFirst()) {
                    taskIds = new long[downloadTaskCursor.getCount()];
                    // Loops getCount times, reading the current row then advancing, so the array
                    // matches cursor order.
                    for (int kk = 0; kk < taskIds.length; kk++) {
                        DownloadTaskData downloadTaskData = downloadTaskCursor.toDownloadTaskData();
                        taskIds[kk] = downloadTaskData.taskId;
                        downloadTaskCursor.moveToNext();
                    }
                }
            }
        }

        File srcFile;
        String srcFilePath;
        File destFile;
        String destFilePath;
        long fileSize;
        DownloadTaskData downloadTaskData;
        if (taskIds != null) {
            // Get media task information.
            for (int i = 0; i < taskIds.length; i++) {
                long taskId = taskIds[i];
                downloadTaskData = repository.taskDao.getById(taskId);
                {
                    if (downloadTaskData == null) {
                        LOG.error("Failed to get download task from task id: " + taskId, null);
                        failedCount++;
                        continue;
                    }
                    srcFilePath = downloadTaskData.filePath;
                    srcFile = new File(srcFilePath);
                    if (!srcFile.exists()) {
                        FileLogMapper.logFileError(srcFile, new StringBuilder("Local file doesn't exist: "), LOG, null);
                        failedCount++;
                        continue;
                    }

                    destFilePath = null;
                    // The album lookup repeats for every file; a missing album falls back to the
                    // download root.
                    if (albumId > 0) {
                        Album album = database.getAlbum(albumId);
                        if (album != null) {
                            String albumName = FileUtils.sanitizeName(album.name);
                            // The album name passes through FileUtils.sanitizeName, giving a path
                            // of the form download dir, sanitized album name, then the source file
                            // name.
                            destFilePath = StoragePaths.getPublicDownloadDir() + File.separator
                                    + albumName + File.separator + srcFile.getName();
                        }
                    }

                    if (destFilePath == null) {
                        destFilePath = StoragePaths.getPublicDownloadDir() + File.separator + srcFile.getName();
                    }

                    destFile = new File(destFilePath);
                    // Parent folders are created first; an existing target is replaced by a unique
                    // name from getUniqueFile rather than overwritten.
                    FileUtils.ensureParentDirs(destFile);
                    if (destFile.exists()) {
                        destFile = FileUtils.getUniqueFile(destFile);
                    }

                    fileSize = srcFile.length();
                    try {
                        // The progress index is the loop index i, not the task id; the reporter
                        // scales copied bytes to fileSize.
                        FileUtils.copyFile(srcFile, destFile, false, new TaskProgressReporter(this, i, fileSize));

                        // After a successful copy a final entry with progress equal to fileSize is
                        // published, so the last report for this file shows it complete.
                        Long[] progress = new Long[3];
                        progress[0] = (long) i;
                        progress[1] = fileSize;
                        progress[2] = fileSize;
                        publishThrottledProgress(progress);
                    } catch (IOException e) {
                        LOG.error(null, e);
                        failedCount++;
                        continue;
                    }

                    // A copy finished after cancellation counts as neither copied nor failed.
                    if (!isCancelled()) {
                        copiedCount++;
                    }
                }
            }
        }

        // Pads the run to one second: a run that took 300 ms sleeps 700 ms, one over a second does
        // not sleep.
        long currentTime1 = 1000 - (SystemClock.elapsedRealtime() - currentTime);
        DebugLog.log("leftTime:", currentTime1, LOG);
        if (currentTime1 > 0) {
            try {
                Thread.sleep(currentTime1);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Long[] values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // taskIds.length is the total; values hold the file index, copied bytes and file size.
            listener.onProgress(values[0].intValue(), taskIds.length, values[1], values[2]);
        }
    }
}
