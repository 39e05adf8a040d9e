/*
 * Receives the downloader's DownloadListener2 callbacks and keeps each task's stored row and
 * listeners in step with them. Nearly every callback first reads the row through
 * taskManager.taskDao and stops when it is missing. It then checks the stored state in the version
 * field and writes a new numeric state through taskDao. When the DAO reports a change, it
 * broadcasts through DownloadManager2.notifyUpdate. Several callbacks see states 6 or 7 and call
 * taskManager.pauseAgain instead of advancing. Notification cleanup and the completion
 * notification are posted through MainThreadPoster as the Runnables of this package. On
 * completion, the row gains thumbnail, size, duration and end time, and Md5CalculatedCallback
 * later stores the checksum.
 */
package app.download3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.download.database.DownloadTaskDao;
import app.download4.DownloadListener2;
import app.download4.DownloadRequest;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.BitmapUtils;
import app.network.VideoHelper;
import app.prefs.KeyValueStore;
import app.support.ConfigPrefs;
import app.support.StoragePaths;
import app.util.AppUtils;
import app.util.CloudFileUtils;
import app.util.FileUtils;
import app.util.StringUtils;
import browser.BrowserConfig;
import cloud.FileChecksum;
import util.ServiceManager;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.business.download.service.DownloadService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class DownloaderCallbackImpl implements DownloadListener2 {
    public static final Logger2 logger = new Logger2("DownloaderCallbackImpl");
    public final Context appContext;
    public final DownloadTaskDao taskDao;
    public final DownloadManager2 taskManager;

    public DownloaderCallbackImpl(Context appContext, DownloadManager2 taskManager, DownloadTaskDao taskDao) {
        // Only the application context is kept, so the posted Runnables and callbacks, which read
        // appContext, hold no Activity.
        this.appContext = appContext.getApplicationContext();
        this.taskDao = taskDao;
        this.taskManager = taskManager;
    }

    /**
     * Sets state 8, broadcasts onStopping without checking whether the write changed anything, and
     * posts DeleteCacheTask to the main thread.
     */
    @Override
    public final void onPending(long id) {
        logger.debug("onCancelling, id:" + id);

        DownloadTaskData data = taskManager.taskDao.getById(id);
        if (data == null) {
            logger.error("Task data " + id + " is missing");
            return;
        }

        taskDao.updateState(8, id);

        DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.onStopping, null);
        MainThreadPoster.post(new DeleteCacheTask(this, id));
    }

    /**
     * Only the temporary file path is stored; the task's state is left as it is.
     */
    @Override
    public final void onFailed(long id, String filePath) {
        DownloadTaskData data = taskManager.taskDao.getById(id);
        if (data == null) {
            logger.error("Task data " + id + " is missing");
            return;
        }
        taskDao.updateTempFilePath(id, filePath);
    }

    /**
     * The int argument is treated as an error code, and the task ends in state 10 unless one of
     * the early returns applies.
     */
    @Override
    public final void onProgress(int errorCode, long id) {
        logger.debug("onError, id:" + id + ", errorCode:" + errorCode);
        // This local shadows the field, so updateLocalPath and updateErrorCode below go through
        // taskManager's DAO, while updateState goes through this.taskDao.
        DownloadTaskDao taskDao = taskManager.taskDao;
        DownloadTaskData taskData = taskDao.getById(id);

        if (taskData == null) {
            logger.error("Task data " + id + " is missing");
            return;
        }

        if (taskData.version == 13) {
            logger.debug("Already complete. Ignore");
            return;
        }

        // On an I/O error outside the primary storage, move the target path under the default download dir
        String downloadFilePath = taskData.filePath;
        // Code 7 on a path outside /storage/emulated/0 keeps the parent folder name and file name
        // under directory 0. For example, /storage/sdcard1/Movies/a.mp4 becomes <dir
        // 0>/Movies/a.mp4, and the task flag is set. This runs before the paused check, so paused
        // tasks are relocated too.
        if (errorCode == 7
                && downloadFilePath != null
                && !downloadFilePath.startsWith("/storage/emulated/0")) {
            File newRootDir = StoragePaths.getOrCreateDir(0, appContext);
            File originalFile = new File(downloadFilePath);
            File originalRootDir = originalFile.getParentFile();
            if (originalRootDir != null) {
                String newFilePath = newRootDir.getAbsolutePath() + File.separator
                        + originalRootDir.getName() + File.separator + originalFile.getName();
                taskDao.updateLocalPath(taskData.taskId, newFilePath);
                taskManager.setTaskFlag(taskData.taskId, true);
            }
        }

        if (taskData.version == 7) {
            logger.debug("onError. Task already paused, pause again.  taskId: " + id);
            taskManager.pauseAgain(id);
            return;
        }

        // Without a network, whatever code arrived is replaced by 5 before it is stored.
        if (!AppUtils.isNetworkAvailable(appContext)) {
            logger.debug("Network not available, change error code to NetworkUnavailable");
            errorCode = 5;
        }

        // A task that taskManager reports as stopping keeps its state, and no error is stored.
        if (taskManager.isStopping(id)) {
            return;
        }

        // Only this loaded copy gets the code in status; the row's code is written by
        // updateErrorCode below.
        taskData.status = errorCode;
        this.taskDao.updateState(10, id);

        // Listeners hear onError only when the stored error code actually changed.
        if (taskDao.updateErrorCode(errorCode, id)) {
            DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.onError, errorCode);
        }
    }

    /** Stores the task's new target file. */
    public final void updateFilePath(long id, String filePath) {
        taskDao.updateLocalPath(id, filePath);
    }

    /** A task whose whole file is already there reports it as its progress (the speed limit registers it there). */
    public final void updateDownloadedSize(long id, long downloadedSize) {
        // Total and downloaded are both set to downloadedSize, with speed 0 and percentage 100.
        // Because this goes through onStatistics, a paused task is re-paused instead of recorded,
        // and a task in state 10 is resubmitted.
        onStatistics(id, downloadedSize, downloadedSize, 0L, 100L);
    }

    /**
     * The long argument is used as the task's total size.
     */
    @Override
    public final void onSpeed(long id, long totalSize) {
        logger.debug("onTotalSizeAvailable, id:" + id + ", totalSize:" + totalSize);
        DownloadTaskData taskData = taskManager.taskDao.getById(id);

        if (taskData == null) {
            logger.error("Task data " + id + " is missing");
            return;
        }

        // An unchanged total writes nothing and notifies nobody.
        if (taskData.totalSize == totalSize) {
            return;
        }

        boolean isUpdate = taskDao.updateTotalSize(id, totalSize);

        if (isUpdate) {
            DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.onTotalSizeAvailable, totalSize);
        }
        // The downloaded size, read before the update, is clamped to the new total. For example,
        // 120 downloaded with a new total of 100 stores progress 100 and sends ProgressChange with
        // 100.
        if (taskData.downloadedSize > totalSize) {
            isUpdate = taskDao.updateProgress(id, totalSize);
            if (isUpdate) {
                DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.ProgressChange, totalSize);
            }
        }
    }

    /**
     * Sets state 9, broadcasts onStopped without checking the write, and posts
     * CancelledTaskRunnable to drop the task's notification.
     */
    @Override
    public final void onCancelled(long id) {
        logger.debug("onCancelled, id:" + id);
        DownloadTaskData taskData = taskManager.taskDao.getById(id);
        if (taskData == null) {
            logger.error("Task data " + id + " is missing");
            return;
        }

        taskDao.updateState(9, id);

        DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.onStopped, null);
        MainThreadPoster.post(new CancelledTaskRunnable(this, id));
    }

    /**
     * The method returns when the row is missing or in states 13, 6 or 7. Otherwise it sets state
     * 6, and the PausingTaskRunnable is posted even when that write changed nothing.
     */
    @Override
    public final void onWaiting(long id) {
        logger.debug("onPausing, id:" + id);

        DownloadTaskData data = taskManager.taskDao.getById(id);

        if (data == null) {
            logger.debug("Cannot find task data of task id:" + id);
            return;
        }

        if (data.version == 13) {
            logger.debug("Already complete. Ignore");
            return;
        }

        if (data.version == 6) {
            logger.debug("Already pausing. Ignore");
            return;
        }

        if (data.version == 7) {
            logger.debug("Already paused. Ignore");
            return;
        }

        boolean isUpdate = taskDao.updateState(6, id);
        if (isUpdate) {
            DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.onPausing, null);
        }

        MainThreadPoster.post(new PausingTaskRunnable(this, id));
    }

    /**
     * Central progress writer. updateDownloadedSize and onComplete also route through here.
     */
    @Override
    public void onStatistics(long id, long totalSize, long downloadedBytes, long speed, long percentage) {
        DownloadTaskData taskData = taskManager.taskDao.getById(id);

        if (taskData == null) {
            logger.error("Task data " + id + " is missing");
            return;
        }

        // A task in state 6 or 7 gets pauseAgain instead of recorded progress.
        if (taskData.version == 7
                || taskData.version == 6) {
            logger.debug("onProgressUpdate. Task already paused, pause again.  taskId: " + id);
            taskManager.pauseAgain(id);
            return;
        }

        // A task in state 10 is rebuilt into a DownloadRequest and resubmitted, and this report's
        // progress is dropped.
        if (taskData.version == 10) {
            logger.debug("onProgressUpdate. Task is error, pause again.  taskId: " + id);
            DownloadRequest request = DownloadManager2.buildRequest(taskData);
            taskManager.downloader.submit(request);
            return;
        }

        // Every state other than 4 and 13 is moved to 4. When onComplete calls in after setting
        // 12, the state therefore goes 12, then 4, then 13.
        if (taskData.version != 4 && taskData.version != 13) {
            taskDao.updateState(4, taskData.taskId);
        }
        // The state write above happens even for a stopping task; only the progress values are
        // skipped.
        if (taskManager.isStopping(id)) {
            return;
        }

        // A negative speed is stored as 0.
        long speed2 = speed < 0 ? 0 : speed;
        taskDao.updateProgress(id, downloadedBytes, speed2, percentage);

        // The total is written on every report without comparing it to the stored total. The
        // broadcast carries the percentage whatever either write returned.
        taskDao.updateTotalSize(id, totalSize);

        DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.ProgressChange, percentage);
        logger.debug("onProgressUpdate, " + percentage + ", taskId: " + id);
    }

    /**
     * The String argument is treated as a MIME type.
     */
    @Override
    public final void onError(long id, @Nullable String mimeType) {
        logger.debug("onMimeTypeAvailable, id:" + id + ", mimeType:" + mimeType);
        if (mimeType == null) {
            logger.debug("MimeType is null");
            return;
        }

        // Only the exact lowercase "application/mp4" is rewritten here, while
        // "binary/octet-stream" below matches in any case. Both become video/mp4.
        if (mimeType.equals("application/mp4")) {
            mimeType = "video/mp4";
        }

        if (mimeType.equalsIgnoreCase("binary/octet-stream")) {
            mimeType = "video/mp4";
        }

        DownloadTaskData taskData = taskManager.taskDao.getById(id);
        if (taskData == null) {
            logger.error("Task data " + id + " is missing");
            return;
        }

        // The type is compared with, and copied into, the url field. The row changes only when the
        // type differs and the task is not isFromCloud.
        if (!mimeType.equals(taskData.url) && !taskData.isFromCloud) {
            taskData.url = mimeType;

            boolean isUpdate = taskDao.updateMimeType(id, mimeType);

            if (isUpdate) {
                DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.onMimeTypeAvailable, mimeType);
            }
        }
    }

    /**
     * A task in state 13 keeps that state. Otherwise the task moves to state 7, and ClearCacheTask
     * is posted whether or not the write changed anything.
     */
    @Override
    public final void onPaused(long id) {
        logger.debug("onPaused, id:" + id);
        DownloadTaskData taskData = taskManager.taskDao.getById(id);
        if (taskData == null) {
            logger.error("Task data " + id + " is missing");
            return;
        }

        if (taskData.version == 13) {
            logger.debug("Already complete. Ignore onPaused callback. Id: " + id);
            return;
        }

        boolean isUpdate = taskDao.updateState(7, id);

        if (isUpdate) {
            DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.onPaused, null);
        }

        MainThreadPoster.post(new ClearCacheTask(this, id));
    }

    /**
     * The guard order matters: paused or pausing tasks are re-paused before the isFromCloud check.
     * Only the remaining tasks move to state 2 and InQueue.
     */
    @Override
    public final void onRetry(long taskId) {
        logger.debug("onInQueue, id: " + taskId);
        DownloadTaskData taskData = taskManager.taskDao.getById(taskId);

        if (taskData == null) {
            logger.error("Task data " + taskId + " is missing");
            return;
        }

        if (taskData.version == 7
                || taskData.version == 6) {
            logger.debug("onInQueue. Task already paused, pause again.  taskId: " + taskId);
            taskManager.pauseAgain(taskId);
            return;
        }

        if (taskData.isFromCloud) {
            logger.debug("Task data is audio, don't change state");
            return;
        }

        boolean isUpdate = taskDao.updateState(2, taskId);
        if (isUpdate) {
            DownloadManager2.notifyUpdate(taskId, DownloadManager2.UpdateType.InQueue, null);
        }
    }

    /**
     * The guards match onRetry, and the task then moves to state 4.
     */
    @Override
    public final void onResumed(long taskId) {
        logger.debug("onStartDownload, id:" + taskId);
        DownloadTaskData taskData = taskManager.taskDao.getById(taskId);

        if (taskData == null) {
            logger.error("Task data " + taskId + " is missing");
            return;
        }

        if (taskData.version == 7
                || taskData.version == 6) {
            logger.debug("onStartDownload. Task already paused, pause again.  taskId: " + taskId);
            taskManager.pauseAgain(taskId);
            return;
        }

        if (taskData.isFromCloud) {
            logger.debug("Task data is audio, don't change state");
            return;
        }

        boolean isUpdate = taskDao.updateState(4, taskId);

        if (isUpdate) {
            DownloadManager2.notifyUpdate(taskId, DownloadManager2.UpdateType.Start, null);
            // The download service shows the running tasks and stops itself once none runs.
            ServiceManager.getInstance(appContext).startService(new Intent(appContext, DownloadService.class), true, null);
        }
    }

    /**
     * The status string is stored as the task's local path.
     */
    @Override
    public final void onStatusChanged(long taskId, String status) {
        String filePath = status;
        taskDao.updateLocalPath(taskId, filePath);
    }

    /**
     * Order of completion steps: clear the fail-notification flag, force post-processing to 100,
     * align the sizes with the file on disk, fetch the thumbnail, then read image size and video
     * duration. After that it writes state 13, end time and size. Then it marks the task unread,
     * tells taskManager, notifies, posts the video notification and starts the checksum.
     */
    @Override
    public void onComplete(long taskId) {
        logger.debug("onComplete. Id:" + taskId);

        KeyValueStore prefs = ConfigPrefs.prefs;
        prefs.remove(appContext, "should_show_download_fail_notification" + taskId);
        DownloadTaskData taskData = taskManager.taskDao.getById(taskId);

        if (taskData == null) {
            logger.error("Task data " + taskId + " is missing");
            return;
        }
        String tempFilePath = taskData.filePath;
        // File.length() gives 0 for a file that does not exist, so the reconciliation below would
        // store sizes of 0.
        long length = new File(tempFilePath).length();
        // The check uses the copy loaded above. A task not yet in state 12 is moved there with
        // progress 100, so completion always passes through post-processing.
        if (taskData.version != 12) {
            onPostProcessing(100, taskId);
        }
        // Make sure the final sizes match the file on disk
        if (taskData.totalSize != length || taskData.downloadedSize != length) {
            onStatistics(taskId, length, length, 0L, 100L);
        }
        // The thumbnail is fetched only when localPath is an http(s) URL or an asset path. It is
        // saved as "<taskId>_<fileName>" in the thumbnail dir, replacing any older file. The
        // download runs on the calling thread.
        if (!TextUtils.isEmpty(taskData.localPath)
                && (taskData.localPath.startsWith("http://")
                || taskData.localPath.startsWith("https://")
                || taskData.localPath.startsWith("file:///android_asset"))) {
            File thumbnailFile = new File(StoragePaths.getThumbnailDir(appContext), taskId + "_" + taskData.getFileName());
            if (thumbnailFile.exists()) {
                thumbnailFile.delete();
            }
            saveThumbnailFile(thumbnailFile, taskData.localPath, taskData.pageUrl);
        }

        int width = 0;
        int height = 0;
        // Width and height are read only when the mime type is a cloud URL; otherwise 0 and 0 are
        // stored.
        if (CloudFileUtils.isCloudUrl(taskData.mimeType)) {
            if (!TextUtils.isEmpty(tempFilePath)) {
                BitmapUtils.ImageSize imageSize = BitmapUtils.readImageSize(tempFilePath);
                width = imageSize.width;
                height = imageSize.height;
            }
        }

        if (TextUtils.isEmpty(taskData.cookie)) {
            if (taskData.isVideo()) {
                long duration = VideoHelper.getVideoDuration(tempFilePath);
                if (duration > 0) {
                    // Duration is divided by 1000 and then incremented, so 61500 gives 62 and an
                    // exact 60000 gives 61.
                    duration /= 1000L;
                    duration++;
                    String videoDuration = StringUtils.formatHms(duration);
                    taskDao.updateDuration(taskId, videoDuration);
                }
            }
        }

        // && short-circuits. If the state write reports no change, the end time and size are not
        // written, and the onComplete broadcast below is skipped.
        boolean isUpdate = taskDao.updateState(13, taskId) &&
                taskDao.updateEndTime(taskId, System.currentTimeMillis()) && taskDao.updateSize(width, height, taskId);

        // The task is marked unread and taskManager is told it finished whatever isUpdate is.
        ConfigPrefs.addUnreadTask(appContext, taskId);

        taskManager.onTaskFinished(taskId);
        if (isUpdate) {
            DownloadManager2.notifyUpdate(taskId, DownloadManager2.UpdateType.onComplete, null);
        }

        // Only videos bump the not-checked counter, zero the complete-notification flag and post
        // CompleteNotificationRunnable.
        if (taskData.isVideo()) {
            int completeNotCheckedCount = prefs.getInt(appContext, 0, "download_complete_not_checked_count") + 1;
            prefs.putInt(appContext, completeNotCheckedCount, "download_complete_not_checked_count");
            prefs.putLong(appContext, "should_show_download_complete_notification", 0L);
            MainThreadPoster.post(new CompleteNotificationRunnable(this, taskData));
        }

        // needSaveToCloud decides the isAudio flag passed to the checksum callback, so any cloud
        // save starts only after the MD5 is stored.
        boolean isAudio = taskData.needSaveToCloud();
        long fileSize = taskData.getFileSize();
        FileChecksum.ChecksumListener listener = new Md5CalculatedCallback(this, taskId, isAudio, fileSize);
        FileChecksum.calculate(tempFilePath, FileChecksum.Priority.Low, listener);
    }

    /**
     * Runs the same completion steps as onComplete, minus three: it does not force
     * post-processing, does not reconcile sizes with the file on disk, and posts no completion
     * notification. The video counter and flag are still updated.
     */
    public final void handleComplete(long id) {
        logger.debug("onComplete. Id:" + id);

        KeyValueStore prefs = ConfigPrefs.prefs;
        prefs.remove(appContext, "should_show_download_fail_notification" + id);
        DownloadTaskData taskData = taskManager.taskDao.getById(id);

        if (taskData == null) {
            logger.error("Task data " + id + " is missing");
            return;
        }
        String tempFilePath = taskData.filePath;
        if (!TextUtils.isEmpty(taskData.localPath)
                && (taskData.localPath.startsWith("http://")
                || taskData.localPath.startsWith("https://")
                || taskData.localPath.startsWith("file:///android_asset"))) {
            File thumbnailFile = new File(StoragePaths.getThumbnailDir(appContext), id + "_" + taskData.getFileName());
            if (thumbnailFile.exists()) {
                thumbnailFile.delete();
            }
            saveThumbnailFile(thumbnailFile, taskData.localPath, taskData.pageUrl);
        }

        int width = 0;
        int height = 0;
        if (CloudFileUtils.isCloudUrl(taskData.mimeType)) {
            if (!TextUtils.isEmpty(tempFilePath)) {
                BitmapUtils.ImageSize imageSize = BitmapUtils.readImageSize(tempFilePath);
                width = imageSize.width;
                height = imageSize.height;
            }
        }

        if (TextUtils.isEmpty(taskData.cookie)) {
            if (taskData.isVideo()) {
                long duration = VideoHelper.getVideoDuration(tempFilePath);
                if (duration > 0) {
                    duration /= 1000L;
                    duration++;
                    String videoDuration = StringUtils.formatHms(duration);
                    taskDao.updateDuration(id, videoDuration);
                }
            }
        }

        boolean isUpdate = taskDao.updateState(13, id) &&
                taskDao.updateEndTime(id, System.currentTimeMillis()) && taskDao.updateSize(width, height, id);

        ConfigPrefs.addUnreadTask(appContext, id);

        taskManager.onTaskFinished(id);
        if (isUpdate) {
            DownloadManager2.notifyUpdate(id, DownloadManager2.UpdateType.onComplete, null);
        }

        if (taskData.isVideo()) {
            int completeNotCheckedCount = prefs.getInt(appContext, 0, "download_complete_not_checked_count") + 1;
            prefs.putInt(appContext, completeNotCheckedCount, "download_complete_not_checked_count");
            prefs.putLong(appContext, "should_show_download_complete_notification", 0L);
        }

        boolean isAudio = taskData.needSaveToCloud();
        long fileSize = taskData.getFileSize();
        FileChecksum.ChecksumListener listener = new Md5CalculatedCallback(this, id, isAudio, fileSize);
        FileChecksum.calculate(tempFilePath, FileChecksum.Priority.Low, listener);
    }

    /**
     * The target file is prepared before the download. If downloadToCache returns null, nothing is
     * copied. A copy failure is only logged.
     */
    public static void saveThumbnailFile(File thumbnailFile, String thumbnailUrl, String pageUrl) {
        logger.debug("saveThumbnailFile:" + thumbnailUrl);
        FileUtils.ensureExists(thumbnailFile);
        HashMap<String, String> header = new HashMap<>();
        // The page URL is sent under both header spellings.
        header.put("referer", pageUrl);
        header.put("referrer", pageUrl);
        header.put("user-agent", BrowserConfig.getUserAgent());
        String tempDownloadFile = AppUtils.downloadToCache(thumbnailUrl, header);
        if (tempDownloadFile != null) {
            try {
                FileUtils.copyFile(new File(tempDownloadFile), thumbnailFile);
                logger.debug("create thumbnail path " + thumbnailFile + ", tempDownloadFile: " + tempDownloadFile);
            } catch (IOException ex) {
                logger.error(null, ex);
            }
        }
    }

    /**
     * The state moves to 12 only once. Progress above 100 is capped (150 becomes 100), while
     * values below 0 pass through unchanged.
     */
    public void onPostProcessing(int progress, long taskId) {
        logger.debug("onPostProcessing, id: " + taskId + ". processingProgress: " + progress);
        DownloadTaskData taskData = taskManager.taskDao.getById(taskId);
        if (taskData == null) {
            logger.error("Task data " + taskId + " is missing");
            return;
        }

        if (taskData.version != 12) {
            taskDao.updateState(12, taskId);
        }
        if (progress > 100) {
            progress = 100;
        }
        boolean isUpdate = taskDao.updateProcessingProgress(taskId, progress);
        if (isUpdate) {
            DownloadManager2.notifyUpdate(taskId, DownloadManager2.UpdateType.PostProcessing, progress);
        }
    }

    /**
     * The guards match onRetry; the remaining tasks move to state 3 and PreProcessing is
     * broadcast.
     */
    public void onPreProcessing(long taskId) {
        logger.debug("onPreProcessing, id: " + taskId);
        DownloadTaskData taskData = taskManager.taskDao.getById(taskId);
        if (taskData == null) {
            logger.error("Task data " + taskId + " is missing");
            return;
        }

        if (taskData.version == 7
                || taskData.version == 6) {
            logger.debug("onPreProcessing. Task already paused, pause again.  taskId: " + taskId);
            taskManager.pauseAgain(taskId);
            return;
        }

        if (taskData.isFromCloud) {
            logger.debug("Task data is audio, don't change state");
            return;
        }

        boolean isUpdate = taskDao.updateState(3, taskId);
        if (isUpdate) {
            DownloadManager2.notifyUpdate(taskId, DownloadManager2.UpdateType.PreProcessing, null);
        }
    }

    /**
     * Stores the isAudio flag on the task row.
     */
    public final void setAudio(long taskId, boolean isAudio) {
        taskDao.updateIsAudio(taskId, isAudio);
    }
}
