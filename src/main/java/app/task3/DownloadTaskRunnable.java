/*
 * Runs one of several jobs chosen by an integer type, casting target and payload differently for
 * each. Type 0 shows a folder in a FolderView. Type 1 creates download tasks from a list of
 * entries: it first registers cloud uploads where requested, reports analytics for videos, then
 * starts each created task by copying a pre-downloaded file or by queuing it with the downloader.
 * Type 2 puts recent search items back on the queue for retry codes, up to five times. Any other
 * type counts down a latch task and fires its completion at zero.
 */
package app.task3;

import android.content.Context;
import android.text.TextUtils;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import app.adapters.LogBuilderHelper;
import app.cache.RecentSearchCache;
import app.clouddownload.CloudUploadTaskController;
import app.clouddownload.TransferTaskController;
import cloud.DownloadStatus;
import app.collections.ListUtil;
import debug.DebugLog;
import app.download2.CloudManager;
import app.download3.SpeedLimitDownloadCallback;
import app.download4.DownloadManager2;
import app.download4.DownloadRequest;
import app.events.EventRestrictorToggle;
import app.log.Logger2;
import app.prefs.KeyValueStore;
import app.support.ConfigPrefs;
import text.StringBuilderUtil;
import app.ui.callback2.FolderView;
import app.util.CloudFileUtils;
import app.util.FileUtils;
import app.util.StringUtils;
import browser.DetectUrlTracker;
import cloud.alvania.CloudEntry;
import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.model.DownloadTaskData;
import org.json.JSONException;
import v4.CountdownLatchTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class DownloadTaskRunnable implements Runnable
{
    /**
     * Any value other than 0, 1 or 2 takes the latch branch.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public DownloadTaskRunnable(int type, Object target, Object payload)
    {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        switch (type) {
        case 0:
            ((FolderView) target).showFolder((String) payload);
            return;
        case 1:
        {
            app.download3.DownloadManager2 manager = (app.download3.DownloadManager2) target;
            List entries = (List) payload;
            ArrayList list = new ArrayList<>();
            int size = entries.size();
            for (int i = 0; i < size; i++)
            {
                DownloadEntryData data = (DownloadEntryData) entries.get(i);
                // For cloud entries an upload task is inserted under the controller's lock, and
                // only a positive id is stored on the entry.
                if (data.saveToCloud)
                {
                    Context context = manager.context;
                    Logger2 logger = CloudManager.logger;
                    long cloudTaskId;
                    insert:
                    {
                        try
                        {
                            CloudUploadTaskController controller = CloudUploadTaskController.getInstance(context);
                            CloudEntry entry = CloudManager.buildEntry(data);
                            synchronized (controller.lock)
                            {
                                cloudTaskId = controller.insertTask(entry, 2);
                                if (cloudTaskId > 0L)
                                {
                                    TransferTaskController.postEvent(cloudTaskId, DownloadStatus.Action.InQueue, null);
                                    // Leaving the labelled block here skips the reset to -1 below,
                                    // so the inserted id is kept.
                                    break insert;
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            CloudManager.logger.error(null, e);
                        }
                        // Reached after a non-positive insert result or a JSONException; the
                        // entry's cloudTaskId is then left as it was.
                        cloudTaskId = -1L;
                    }
                    if (cloudTaskId > 0L)
                    {
                        data.cloudTaskId = cloudTaskId;
                    }
                }
                // A task is created for every entry whether or not the cloud step worked; only
                // positive ids are collected for starting.
                long taskId = manager.createTask(data);
                if (taskId > 0L)
                {
                    list.add(Long.valueOf(taskId));
                }
                // The duration bucket is used both in the log line and in the analytics event.
                String interval = StringUtils.durationBucket(data.duration);
                if (CloudFileUtils.isVideo(data.mimeType))
                {
                    DetectUrlTracker.getInstance();
                    String webUrl = data.webUrl;
                    String host = StringUtils.getHost2(webUrl);
                    int quality = data.quality;
                    int source = data.source;
                    Logger2 log = DetectUrlTracker.LOG;
                    StringBuilder builder = StringBuilderUtil.build("createDownloadTask. web_url = ", webUrl, ". host = ", host,
                            ". quality = ");
                    EventRestrictorToggle.appendPair(quality, source, ". source = ", ". duration_interval = ", builder);
                    LogBuilderHelper.appendAndLog(builder, interval, log);
                    // A guide page URL sends only the navigation event instead of the create
                    // event.
                    if (webUrl != null && webUrl.endsWith("file:///android_asset/guide/index.html"))
                    {
                        log.debug("sendNavigationTryDownload");
                        AnalyticsTracker.getInstance().trackEvent("navigation_download_create", null);
                        log.debug("navigationUrl. Needn't send event");
                    } else
                    {
                        AnalyticsTracker analyticstracker = AnalyticsTracker.getInstance();
                        HashMap<String, Object> hashmap = new HashMap<>();
                        hashmap.put("web_url", StringUtils.defaultIfEmpty(webUrl, ""));
                        hashmap.put("web_url_host", StringUtils.defaultIfEmpty(host, ""));
                        hashmap.put("quality", quality);
                        hashmap.put("interval", interval);
                        hashmap.put("source", String.valueOf(source));
                        analyticstracker.trackEvent("download_video_create_v2", hashmap);
                    }
                }
            }

            // The start phase, the change notification and the one-time flag all need at least one
            // created task.
            if (!list.isEmpty())
            {
                int count = list.size();
                int index = 0;
                while (index < count)
                {
                    Object item = list.get(index);
                    index++;
                    long id = (Long) item;
                    Logger2 logger = app.download3.DownloadManager2.LOG;
                    DebugLog.logValue("startTask:", id, logger);
                    DownloadTaskData taskData = manager.taskDao.getById(id);
                    DetectUrlTracker.getInstance();
                    DetectUrlTracker.LOG.debug("videoDownloadStart");
                    String host;
                    // The host for the start event comes from the task's directory field, or is
                    // empty when the task or its directory is missing.
                    if (taskData != null && !TextUtils.isEmpty(taskData.directory)
                            && !TextUtils.isEmpty(host = StringUtils.getHost2(taskData.directory)))
                    {
                        EventTracker.sendEvent("host", host, AnalyticsTracker.getInstance(), "download_start");
                    } else
                    {
                        EventTracker.sendEvent("host", "", AnalyticsTracker.getInstance(), "download_start");
                    }
                    SpeedLimitDownloadCallback callback = manager.callback;
                    copy:
                    {
                        // When audioUrl names an existing file, that file is copied to the task's
                        // file path instead of being downloaded. An existing destination is
                        // swapped for an available name, and the callback is told the new path
                        // before the copy.
                        if (taskData != null && !TextUtils.isEmpty(taskData.audioUrl))
                        {
                            File preDownloadFile = new File(taskData.audioUrl);
                            if (preDownloadFile.exists())
                            {
                                File destination = new File(taskData.filePath);
                                if (destination.exists())
                                {
                                    destination = FileUtils.getAvailableFile(destination);
                                    callback.updateFilePath(taskData.taskId, destination.getAbsolutePath());
                                }
                                try
                                {
                                    FileUtils.copyFile(preDownloadFile, destination, false, null);
                                    long length = destination.length();
                                    DownloadRequest request = app.download3.DownloadManager2.buildRequest(taskData);
                                    // The copied file's length is reported as the downloaded size
                                    // before the task is completed.
                                    callback.updateDownloadedSize(request.id, length);
                                    callback.onComplete(request.id);
                                }
                                catch (IOException e)
                                {
                                    logger.error(null, e);
                                    // A failed copy falls through to the normal download start
                                    // below.
                                    break copy;
                                }
                                LogBuilderHelper.appendAndLog(new StringBuilder("Exist pre download path. Just copy and  call onComplete. Pre Download Path: "),
                                        taskData.audioUrl, logger);
                                // A successful copy skips the normal start for this id.
                                continue;
                            }
                        }
                    }
                    // A task the downloader already reports as downloading is not queued again.
                    if (!manager.downloader.isDownloading(id))
                    {
                        DownloadRequest request = app.download3.DownloadManager2.buildRequest(taskData);
                        DownloadManager2 downloadmanager2 = manager.downloader;
                        // Requests flagged for the video downloader are registered with the
                        // engine; all others join the plain task queue.
                        if (request.useVideoDownloader)
                        {
                            DownloadManager2.LOG.debug("start m3u8Url");
                            downloadmanager2.engine.registerTask(request);
                        } else
                        {
                            downloadmanager2.taskQueue.enqueue(request);
                        }
                        if (taskData.hasDownloadData())
                        {
                            // The start report passes the task's cookie field through the duration
                            // bucket, along with the directory, its host, and the thread and retry
                            // counts.
                            String interval = StringUtils.durationBucket(taskData.cookie);
                            DetectUrlTracker.getInstance();
                            String webUrl = taskData.directory;
                            String taskHost = StringUtils.getHost2(webUrl);
                            int threadCount = taskData.threadCount;
                            int retryCount = taskData.retryCount;
                            DetectUrlTracker.reportVideoDownloadStart(threadCount, retryCount, webUrl, taskHost, interval);
                        }
                    }
                }
                // Listeners are notified once after all ids, then the one-time
                // has_ever_make_a_download flag is set if it was still unset.
                manager.notifyTasksChanged();
                Context context = manager.context;
                KeyValueStore prefs = ConfigPrefs.prefs;
                if (!prefs.getBoolean(context, "has_ever_make_a_download", false))
                {
                    prefs.putBoolean(manager.context, "has_ever_make_a_download", true);
                }
            }
            return;
        }
        case 2:
        {
            Integer code = (Integer) target;
            List items = (List) payload;
            // Items go back on the queue only when the code is not excluded and is listed as a
            // retry code.
            if (!ListUtil.contains(RecentSearchCache.excludedCodes, code) && ListUtil.contains(RecentSearchCache.retryCodes, code))
            {
                // Five requeues are allowed. With retryCount at 5, the sixth qualifying failure
                // clears the queue and resets the counter.
                if (RecentSearchCache.retryCount >= 5)
                {
                    RecentSearchCache.getQueue().clear();
                    RecentSearchCache.retryCount = 0;
                } else
                {
                    // Inserting at index 0 puts the failed items ahead of those already queued.
                    RecentSearchCache.getQueue().addAll(0, (Collection) items);
                    RecentSearchCache.retryCount++;
                }
            }
            return;
        }
        default:
        {
            CountdownLatchTask task = (CountdownLatchTask) target;
            Object result = payload;
            // The pre-decrement means onAllDone fires only on the call that takes remaining from 1
            // to 0. Later calls go negative and do not fire again.
            if (--task.remaining == 0)
            {
                task.onAllDone(result);
            }
            return;
        }
        }
    }
}
