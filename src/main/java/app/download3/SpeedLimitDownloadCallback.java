/*
 * Paces the download progress that listeners see against the real progress the downloader reports.
 * The overriding callbacks store each task's real size, speed, percentage and state in
 * DownloadTaskPrefs and keep per-task speed samples in taskStatsMap. Unless shouldBypassLimit lets
 * a task through, they do not forward these values. Instead startUpdate runs updateTasks once a
 * second on a Timer, and each tick moves every tracked task's displayed size forward by a chosen
 * speed, never past the real size. The base callbacks are reached through the private super*
 * helpers, and removeTaskState drops all stored data once a task is finished.
 */
package app.download3;

import android.content.Context;
import android.os.SystemClock;

import app.download.database.DownloadTaskDao;
import app.log.Logger2;
import app.log.TrackerApplication;
import app.prefs.KeyValueStore;
import app.remoteconfig.RemoteConfig;
import app.util.CloudFileUtils;
import app.util.AppUtils;
import app.util.StringUtils;

import app.adapters.LogUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;


import status.StatusNameUtils;

import format.StringFormatter;

public final class SpeedLimitDownloadCallback extends DownloaderCallbackImpl {
    public static final Logger2 LOG = new Logger2("SpeedLimitDownloadCallback");
    /**
     * When true, updateTasks halves the displayed speed and shouldBypassLimit stops letting
     * non-cloud tasks through.
     */
    public boolean speedLimitEnabled = false;
    /**
     * Non-null exactly while updates are scheduled. startUpdate and stopUpdate are synchronized on
     * this instance, and the callbacks read it under the same lock.
     */
    public Timer timer;
    public final Context context;
    /**
     * Maps a Long task id to its SpeedRecord. It is read and changed under its own monitor from
     * both the downloader callbacks and the timer thread.
     */
    public final HashMap taskStatsMap = new HashMap();

    public SpeedLimitDownloadCallback(TrackerApplication trackerApplication, DownloadManager2 downloadManager2, DownloadTaskDao downloadTaskDao) {
        super(trackerApplication, downloadManager2, downloadTaskDao);
        this.context = trackerApplication.getApplicationContext();
    }

    /**
     * Per-task measurements taken from real onStatistics and onPostProcessing calls and read by
     * updateTasks.
     */
    public static final class SpeedRecord {
        /**
         * Real speeds in bytes per second, kept as Long values. onStatistics adds at most one per
         * second and drops the oldest once the list holds more than 10.
         */
        public final ArrayList speedSamples = new ArrayList();
        /**
         * Float percentage points per second, limited to the 10 latest values in the same way.
         */
        public final ArrayList percentageSpeeds = new ArrayList();
        /**
         * The elapsedRealtime value when the last speed sample was taken, or 0 if none has been
         * taken yet. updateTasks treats a sample less than 3000 ms old as proof that the URL is
         * reachable.
         */
        public long lastSpeedTime = 0;
        public long lastPercentTime = 0;
        /**
         * The last real percentage. Together with lastPercentTime it gives the rate for the next
         * percentage change.
         */
        public long lastPercent = 0;
        /**
         * The last process value passed to onPostProcessing. updateTasks forwards it again while a
         * task sits unchanged in state 12.
         */
        public int processState = 0;
    }

    /**
     * Runs the system ping once with a count of 1 and blocks until it exits. It returns true only
     * for exit code 0, and returns false on any exception.
     */
    public static boolean pingHost(String host) {
        try {
            // A host starting with "-" would be read by ping as an option, so it is rejected along
            // with null and empty input.
            if (host == null || host.isEmpty() || host.startsWith("-")) {
                return false;
            }
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", host});
            int exitValue = process.waitFor();
            return exitValue == 0;
        } catch (Exception e2) {
            LOG.error("Network is not access.", e2);
            return false;
        }
    }

    /**
     * One timer tick. For each tracked id whose task is not deleted, it either marks the task as
     * failed when there is no network, drops it when it has no database row, or computes the next
     * displayed size, speed and percentage and sends them to the base callbacks. If no id was
     * handled, the timer is stopped, so the loop ends by itself once nothing active is left.
     */
    public static void updateTasks(SpeedLimitDownloadCallback speedLimitDownloadCallback) {
        long speed;
        SystemClock.elapsedRealtime();
        ArrayList taskIds = DownloadTaskPrefs.getTaskIds(speedLimitDownloadCallback.context);
        // With an empty id list there is nothing to pace, so the timer is cancelled at once.
        // startUpdate will create a new one when a callback needs it.
        if (taskIds.size() == 0) {
            LOG.debug("updateTasks, no id");
            speedLimitDownloadCallback.stopUpdate();
            return;
        }
        boolean z2 = false;
        LOG.debug("updateTasks, id count: " + taskIds.size());
        Iterator it = taskIds.iterator();
        while (it.hasNext()) {
            Long l4 = (Long) it.next();
            long longValue = l4.longValue();
            if (!DownloadManager2.getInstance().isTaskDeleted(longValue)) {
                DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
                long longValue2 = l4.longValue();
                DownloadTaskDao downloadTaskDao = downloadManager2.taskDao;
                // Without network the task is set to state 11 and error code 5. onError is only
                // announced when updateErrorCode returns true, so a task already carrying that
                // code is not reported again on every tick.
                if (AppUtils.isNetworkAvailable(downloadManager2.context)) {
                    DownloadTaskData byId = DownloadManager2.getInstance().taskDao.getById(longValue2);
                    if (byId == null) {
                        LOG.debug("UpdateTask, Task not in db, delete from config. Id: " + longValue);
                        speedLimitDownloadCallback.removeTaskState(longValue);
                    } else {
                        // Tasks that are inactive and not at version 5 are skipped without setting
                        // z2. If every id is skipped this way, the timer stops.
                        if (!StatusNameUtils.isActive(byId.version) && byId.version != 5) {
                            LOG.debug("UpdateTask, Task not active and not resuming, pass, id: " + longValue);
                        } else {
                            long longValue3 = byId.taskId;
                            // Both values come from DownloadTaskPrefs, where onStatistics,
                            // onComplete and the processing callbacks write them. They are the
                            // real state and the real bytes downloaded, as opposed to the paced
                            // values in the database row.
                            int taskState = DownloadTaskPrefs.getTaskState(speedLimitDownloadCallback.context, longValue3);
                            long actualDownloadSize = DownloadTaskPrefs.getActualDownloadSize(speedLimitDownloadCallback.context, longValue3);
                            long j4 = 100;
                            // A completed task still waiting for its real task goes on with the regular update below
                            boolean handled = false;
                            // State 13 is what onComplete saves, so the real download has
                            // finished. Here the code decides whether the displayed values can
                            // complete now, must be corrected, or should keep catching up.
                            if (taskState == 13) {
                                handled = true;
                                // Any of these three outcomes leaves handled true, so the regular
                                // update is skipped for this tick.
                                if (byId.progress >= j4) {
                                    LOG.debug("UpdateTask, Task percentage 100, go to complete");
                                    speedLimitDownloadCallback.superOnComplete(longValue3);
                                    speedLimitDownloadCallback.removeTaskState(longValue3);
                                } else if (byId.downloadedSize >= actualDownloadSize) {
                                    LOG.debug("Already complete but actualDownloadedSize not updated, force complete");
                                    speedLimitDownloadCallback.superOnComplete(longValue3);
                                    speedLimitDownloadCallback.removeTaskState(longValue3);
                                } else {
                                    // With a known total, if the real size is larger than the
                                    // total it is clamped to the total. For example, real 21 MB
                                    // against a total of 20 MB is stored as 20 MB, and pacing
                                    // resumes on the next tick.
                                    long j5 = byId.totalSize;
                                    if (j5 <= 0 || actualDownloadSize <= j5) {
                                        // A known total with the real size within it falls through
                                        // to the regular update, so the displayed size keeps
                                        // approaching the real size.
                                        if (j5 > 0) {
                                            LOG.debug("UpdateTask, ActualTask state not complete. Wait");
                                            handled = false;
                                        } else {
                                            // With no known total, onSpeed receives the real size,
                                            // and the regular update is skipped.
                                            speedLimitDownloadCallback.onSpeed(longValue3, actualDownloadSize);
                                        }
                                    } else {
                                        DownloadTaskPrefs.saveActualDownloadSize(longValue3, j5, speedLimitDownloadCallback.context);
                                        LogUtils.logValue(new StringBuilder("actualDownloadedSize > totalSize, set actualDownloadedSize as total size. ActualDownloadedSize:").append(StatusNameUtils.getStatusName(taskState)).append(", total size:"), byId.totalSize, LOG);
                                    }
                                }
                            }
                            if (!handled) {
                                boolean urlAccessible = true;
                                // The reachability check only runs when the remote config flag is
                                // on. If the check fails, the task is reported through
                                // onProgress(1, id) and is not advanced this tick.
                                if (RemoteConfig.getInstance().getBoolean("vd", "ShouldCheckUrlAccessibleForAccelerate", false)) {
                                    boolean progressRecentlyUpdated;
                                    synchronized (speedLimitDownloadCallback.taskStatsMap) {
                                        SpeedRecord speedRecord = (SpeedRecord) speedLimitDownloadCallback.taskStatsMap.get(Long.valueOf(byId.taskId));
                                        // A speed sample taken less than 3 seconds ago shows that
                                        // real data is still arriving, so no ping is needed.
                                        progressRecentlyUpdated = speedRecord != null && speedRecord.lastSpeedTime > 0 && SystemClock.elapsedRealtime() - speedRecord.lastSpeedTime < 3000;
                                        if (progressRecentlyUpdated) {
                                            LOG.debug("checkIfUrlAccessible, progress updated in last 3s, url is accessible, task id:" + byId.taskId);
                                        }
                                    }
                                    // Only an http(s) pageTitle gives a host to ping. If that host
                                    // fails but a well-known public host answers, the network
                                    // itself is up and the task is still advanced.
                                    if (!progressRecentlyUpdated && byId.pageTitle.startsWith("http")) {
                                        if (pingHost(StringUtils.getHost2(byId.pageTitle))) {
                                            LogUtils.logValue(new StringBuilder("checkIfUrlAccessible, ping success, task id:"), byId.taskId, LOG);
                                        } else if (!pingHost("www.google.com")) {
                                            LogUtils.logValue(new StringBuilder("checkIfUrlAccessible, ping failed, task id:"), byId.taskId, LOG);
                                            speedLimitDownloadCallback.onProgress(1, longValue3);
                                            urlAccessible = false;
                                        } else {
                                            LogUtils.logValue(new StringBuilder("checkIfUrlAccessible, ping google.com success, task id:"), byId.taskId, LOG);
                                        }
                                    }
                                }
                                if (urlAccessible) {
                                    // The stored database values are first sent again to the base
                                    // callback, except for version 4.
                                    if (byId.version != 4) {
                                        speedLimitDownloadCallback.superOnStatistics(byId.taskId, byId.totalSize, byId.downloadedSize, byId.speed, byId.progress);
                                    }
                                    long j8 = byId.downloadedSize;
                                    // The displayed size must never be ahead of the real size. For
                                    // example, 12 MB shown but only 10 MB real is reported back as
                                    // 10 MB before pacing goes on from 10 MB.
                                    if (j8 > actualDownloadSize) {
                                        LOG.debug(StringFormatter.buildMessage(longValue3, "UpdateTask, downloadSizeInDb > actualDownloadedSize, change downloadSizeInDb = actualDownloadedSize  , id: ", ", actualDownloadedSize: ").append(StringUtils.formatSize(1, actualDownloadSize)).append(", downloadSizeInDB: ").append(StringUtils.formatSize(1, j8)).toString());
                                        speedLimitDownloadCallback.superOnStatistics(longValue3, byId.totalSize, actualDownloadSize, byId.speed, byId.progress);
                                        j8 = actualDownloadSize;
                                    }
                                    Context context = speedLimitDownloadCallback.context;
                                    KeyValueStore prefs = DownloadTaskPrefs.prefs;
                                    long speed2;
                                    // After the real download has finished there is no live speed
                                    // left, so a speed is made up from the recorded samples. While
                                    // the download is still running, the last real speed stored by
                                    // onStatistics is used.
                                    if (DownloadTaskPrefs.getTaskState(context, longValue3) == 13) {
                                        SpeedRecord speedRecord = (SpeedRecord) speedLimitDownloadCallback.taskStatsMap.get(Long.valueOf(longValue3));
                                        ArrayList speedSamples;
                                        // Without a SpeedRecord or any samples, speed2 starts at 0
                                        // and falls back to the stored average below.
                                        if (speedRecord != null && (speedSamples = speedRecord.speedSamples).size() != 0) {
                                            int endIndex = speedSamples.size() - 1;
                                            int startIndex;
                                            // With enough samples, the first and the last two are left out of the average
                                            if (speedSamples.size() >= 6 && DownloadTaskPrefs.getTaskState(context, longValue3) == 13) {
                                                // Example with 10 samples: startIndex 1 and endIndex
                                                // 7, so samples 1 to 7 are averaged, which is 7
                                                // values. With fewer than 6 samples all of them are
                                                // averaged.
                                                endIndex = speedSamples.size() - 3;
                                                startIndex = 1;
                                            } else {
                                                startIndex = 0;
                                            }
                                            LogUtils.logInt(new StringBuilder("SpeedList, size: ").append(speedSamples.size()).append(", startIndex: ").append(startIndex).append(", endIndex: "), endIndex, LOG);
                                            long sum = 0;
                                            int count = 0;
                                            for (; startIndex <= endIndex; startIndex++) {
                                                sum = (Long) speedSamples.get(startIndex) + sum;
                                                Logger2.printDebug(speedSamples.get(startIndex));
                                                count++;
                                            }
                                            // count is at least 1 here, because the size check
                                            // above guarantees at least one sample between
                                            // startIndex and endIndex.
                                            speed2 = sum / count;
                                            if (DownloadTaskPrefs.getTaskState(context, longValue3) == 13) {
                                                // The average is scaled by a random factor between
                                                // 0.8 and 1.2. For example, 1,000,000 becomes some
                                                // value from 800,000 to 1,200,000.
                                                speed2 = (long) (speed2 * ((new Random().nextDouble() * 0.4d) + 0.8d));
                                            }
                                            prefs.putLong(context, StringFormatter.format(longValue3, "latest_average_download_speed_"), speed2);
                                        } else {
                                            speed2 = 0;
                                        }
                                        // A positive result is saved as the latest average.
                                        // Otherwise the last saved average is used, and if that is
                                        // also missing a random value from 0.8 to 1.2 times
                                        // 1048576 bytes is used.
                                        if (speed2 > 0) {
                                            prefs.putLong(context, StringFormatter.format(longValue3, "latest_average_download_speed_"), speed2);
                                        } else {
                                            speed2 = prefs.getLong(context, StringFormatter.format(longValue3, "latest_average_download_speed_"), 0L);
                                            if (speed2 <= 0) {
                                                speed2 = (long) (((new Random().nextDouble() * 0.4d) + 0.8d) * 1048576.0d);
                                            }
                                        }
                                        // Any speed below 512000 bytes per second is replaced by a
                                        // random value between 409600 and 614400.
                                        if (speed2 < 512000) {
                                            LOG.debug("actual < 250K, random a speed around 300K");
                                            speed2 = (long) (((new Random().nextDouble() * 0.4d) + 0.8d) * 512000.0d);
                                        }
                                        LOG.debug("getLatestAverageActualSpeed: " + StringUtils.formatSize(1, speed2) + "/s");
                                    } else {
                                        speed2 = prefs.getLong(context, StringFormatter.format(longValue3, "actual_download_speed_"), 0L);
                                        LOG.debug("get last task download speed: " + StringUtils.formatSize(1, speed2) + "/s");
                                    }
                                    // The speed limit halves the chosen speed. For example,
                                    // 2,000,000 bytes per second becomes 1,000,000.
                                    if (speedLimitDownloadCallback.speedLimitEnabled) {
                                        speed = (long) (speed2 * 0.5f);
                                    } else {
                                        speed = speed2;
                                    }
                                    long j10 = speed <= 0 ? 0 : speed;
                                    // If the speed equals the one last shown, it is scaled by 0.8
                                    // to 1.2 so that listeners see it change.
                                    if (j10 == byId.speed) {
                                        LOG.debug("DownloadSpeed not changed. Random value to let to dance");
                                        j10 = (long) (j10 * ((new Random().nextDouble() * 0.4d) + 0.8d));
                                    }
                                    LOG.debug(StringFormatter.buildMessage(longValue3, "UpdateTask, id: ", ", actualDownloadedSize: ").append(StringUtils.formatSize(1, actualDownloadSize)).append(", downloadSizeInDB: ").append(StringUtils.formatSize(1, j8)).toString());
                                    long newDownloadSize;
                                    // The displayed size moves forward by one second's worth of
                                    // speed, capped at the real size. For example, 10 MB shown, 12
                                    // MB real and 1 MB/s gives 11 MB, while 10.5 MB real gives
                                    // 10.5 MB.
                                    if (j8 < actualDownloadSize) {
                                        newDownloadSize = j10 + j8;
                                        if (newDownloadSize > actualDownloadSize) {
                                            newDownloadSize = actualDownloadSize;
                                        }
                                    } else {
                                        LogUtils.logId("UpdateTask, No more downloaded size consumed, id: ", longValue3, LOG);
                                        newDownloadSize = 0;
                                    }
                                    // When nothing is left to consume, newDownloadSize was set to
                                    // 0 above and is raised back to the current size here, so the
                                    // displayed size never goes backwards.
                                    if (newDownloadSize < j8) {
                                        newDownloadSize = j8;
                                    }
                                    LOG.debug("newDownloadSize:" + StringUtils.formatSize(1, newDownloadSize));
                                    // The bytes actually added this tick are what gets reported as
                                    // the speed. So a step capped at the real size reports the
                                    // smaller increase, not the chosen speed.
                                    long j11 = newDownloadSize - j8;
                                    if (j11 < 0) {
                                        j11 = 0;
                                    }
                                    long j12 = byId.totalSize;
                                    if (newDownloadSize <= j12) {
                                        j12 = newDownloadSize;
                                    }
                                    // The percentage is rounded down. For example, 11 MB of 20 MB
                                    // gives 55. With an unknown or zero total it stays 0.
                                    long j13 = byId.totalSize > 0 ? (j12 * 100) / byId.totalSize : 0L;
                                    // When all three values equal what the row already holds, no
                                    // statistics are sent. Instead a pending completion or
                                    // processing step may be forwarded.
                                    if (byId.downloadedSize == j12 && byId.speed == j11 && byId.progress == j13) {
                                        LOG.debug(StringFormatter.buildMessage(longValue3, "UpdateTask, not change!, taskId: ", ", totalSize: ").append(StringUtils.formatSize(1, byId.totalSize)).append(", downloadedSize: ").append(StringUtils.formatSize(1, j12)).append(", speed: ").append(StringUtils.formatSize(1, j11)).append("/s, percentage: ").append(j13).append("%").toString());
                                        // A finished real download whose row still shows 0 size
                                        // and 0 percent cannot advance, so it is reported at full
                                        // size and 100 percent and then completed.
                                        if (taskState == 13 && j12 == 0 && j13 == 0) {
                                            LOG.debug("No newDownloadedSize and no newPercentage and actual state is complete. Force to complete");
                                            speedLimitDownloadCallback.superOnStatistics(longValue3, byId.totalSize, byId.totalSize, 0L, 100L);
                                            speedLimitDownloadCallback.superOnComplete(longValue3);
                                        }
                                        // States 3 and 12 are the ones saved by onPreProcessing
                                        // and onPostProcessing. Those callbacks hold the event
                                        // back until the displayed size catches up, and here it is
                                        // forwarded once nothing changes any more.
                                        if (taskState == 3) {
                                            speedLimitDownloadCallback.superOnPreProcessing(longValue3);
                                        } else if (taskState == 12) {
                                            SpeedRecord speedRecord2 = (SpeedRecord) speedLimitDownloadCallback.taskStatsMap.get(Long.valueOf(byId.taskId));
                                            if (speedRecord2 != null) {
                                                speedLimitDownloadCallback.superOnPostProcessing(speedRecord2.processState, longValue3);
                                            }
                                        }
                                    } else {
                                        // Only the base onStatistics receives the paced values.
                                        // Going through this class's override would store them as
                                        // real progress in DownloadTaskPrefs.
                                        speedLimitDownloadCallback.superOnStatistics(longValue3, byId.totalSize, j12, j11, j13);
                                        LOG.debug(StringFormatter.buildMessage(longValue3, "UpdateTask, taskId: ", ", totalSize: ").append(StringUtils.formatSize(1, byId.totalSize)).append(", downloadedSize: ").append(StringUtils.formatSize(1, j12)).append(", speed: ").append(StringUtils.formatSize(1, j11)).append("/s, percentage: ").append(j13).append("%").toString());
                                    }
                                }
                            }
                            // The task was active and handled, so the timer keeps running. This
                            // holds even when it was just completed, because its id is only gone
                            // from the list on the next tick.
                            z2 = true;
                        }
                    }
                } else {
                    downloadTaskDao.updateState(11, longValue2);
                    if (downloadTaskDao.updateErrorCode(5, longValue2)) {
                        DownloadManager2.notifyUpdate(longValue2, DownloadManager2.UpdateType.onError, 5);
                    }
                }
            }
        }
        if (z2) {
            return;
        }
        speedLimitDownloadCallback.stopUpdate();
    }

    /**
     * Drops everything kept for a task: its SpeedRecord, its entry in the stored id list, and its
     * six per-task preference keys. After this, shouldBypassLimit lets the task through unless the
     * speed limit is enabled.
     */
    public final void removeTaskState(long j) {
        synchronized (this.taskStatsMap) {
            this.taskStatsMap.remove(Long.valueOf(j));
        }
        Context context = this.context;
        // Reading, changing and saving the id list happen under the same class lock that
        // onStatistics uses to add ids, so concurrent changes do not overwrite each other.
        synchronized (DownloadTaskPrefs.class) {
            ArrayList taskIds = DownloadTaskPrefs.getTaskIds(context);
            if (taskIds.remove(Long.valueOf(j))) {
                DownloadTaskPrefs.saveTaskIds(context, taskIds);
            }
        }
        KeyValueStore prefs = DownloadTaskPrefs.prefs;
        prefs.remove(context, "actual_download_size_" + j);
        prefs.remove(context, "download_task_state_" + j);
        prefs.remove(context, "actual_download_percentage_" + j);
        prefs.remove(context, "actual_download_percentage_speed_" + j);
        prefs.remove(context, "actual_download_speed_" + j);
        prefs.remove(context, "latest_average_download_speed_" + j);
    }

    /**
     * Returns true when the task's real download has already finished and this class takes over.
     * It then completes the task directly if it is no longer tracked, or restarts pacing if it is.
     * It returns false for any other state.
     */
    public final boolean resumeTask(long j) {
        Context context = this.context;
        int taskState = DownloadTaskPrefs.getTaskState(context, j);
        String str = StringFormatter.buildMessage(j, "resumeTask, id:", ", state: ").append(StatusNameUtils.getStatusName(taskState)).toString();
        Logger2 logger2 = LOG;
        logger2.debug(str);
        if (taskState == 13) {
            // An untracked task has no displayed progress left to pace, so it is completed through
            // the base callback at once.
            if (!DownloadTaskPrefs.getTaskIds(context).contains(j)) {
                logger2.debug("Already DownloadComplete, Not contain task info, just call onComplete");
                super.onComplete(j);
                return true;
            }
            startUpdate();
            logger2.debug("Already DownloadComplete, start update");
            return true;
        }
        logger2.debug("Not complete, just let real task resume");
        return false;
    }

    /**
     * Cloud URLs always skip pacing. Otherwise, with the limit enabled, nothing else skips it.
     * With the limit disabled, only tasks not already tracked skip it, so a task that was being
     * paced keeps being paced until removeTaskState drops it.
     */
    public final boolean shouldBypassLimit(DownloadTaskData downloadTaskData) {
        long j = downloadTaskData.taskId;
        if (CloudFileUtils.isCloudUrl(downloadTaskData.url)) {
            return true;
        }
        if (this.speedLimitEnabled) {
            return false;
        }
        return !DownloadTaskPrefs.getTaskIds(this.context).contains(j);
    }

    /**
     * Cancels the timer and clears the field so that startUpdate can schedule a new one later.
     */
    public final synchronized void stopUpdate() {
        LOG.debug("stopUpdate");
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Records the real completion as state 13, percentage 100, speed 0 and real size equal to the
     * total. The completion is only forwarded when the task skips pacing. Otherwise updateTasks
     * completes the task once the displayed progress has caught up.
     */
    @Override
    public final void onComplete(long j) {
        String str = "onComplete, mSpeedLimitEnabled: " + this.speedLimitEnabled + ", id: " + j;
        Logger2 logger2 = LOG;
        logger2.debug(str);
        DownloadTaskData byId = DownloadManager2.getInstance().taskDao.getById(j);
        if (byId == null) {
            LogUtils.logId("onComplete, failed to get DownloadTaskData from id: ", j, logger2);
            return;
        }
        Context context = this.context;
        DownloadTaskPrefs.saveTaskState(context, 13, j);
        KeyValueStore prefs = DownloadTaskPrefs.prefs;
        prefs.putLong(context, StringFormatter.format(j, "actual_download_percentage_"), 100L);
        prefs.putLong(context, StringFormatter.format(j, "actual_download_speed_"), 0L);
        // The real size is forced to equal the total, so the pacing in updateTasks ends exactly at
        // the total size.
        if (DownloadTaskPrefs.getActualDownloadSize(context, j) != byId.totalSize) {
            DownloadTaskPrefs.saveActualDownloadSize(j, byId.totalSize, context);
        }
        // After forwarding, the stored state is removed at once, because updateTasks has nothing
        // left to pace.
        if (shouldBypassLimit(byId)) {
            logger2.debug("call super.onComplete");
            super.onComplete(j);
            removeTaskState(j);
        }
    }

    /**
     * Stores state 12 and the process value, then either forwards the event directly or leaves it
     * to updateTasks. A task already in state 13 ignores the event, so a late processing event
     * cannot overwrite the completed state.
     */
    @Override
    public final void onPostProcessing(int i2, long j) {
        Logger2 logger2 = LOG;
        logger2.debug("onPostProcessing, mSpeedLimitEnabled: " + this.speedLimitEnabled + ",id: " + j + ", process: " + i2);
        DownloadTaskData byId = DownloadManager2.getInstance().taskDao.getById(j);
        if (byId == null) {
            LogUtils.logId("onPostProcessing, failed to get DownloadTaskData from id: ", j, logger2);
            return;
        }
        if (DownloadTaskPrefs.getTaskState(this.context, j) == 13) {
            logger2.debug("Already state complete, skip onPostProcessing event");
            return;
        }
        DownloadTaskPrefs.saveTaskState(this.context, 12, j);
        // The process value is kept even when the event is held back, because updateTasks forwards
        // it later from this record.
        synchronized (this.taskStatsMap) {
            SpeedRecord speedRecord = (SpeedRecord) this.taskStatsMap.get(Long.valueOf(j));
            if (speedRecord == null) {
                speedRecord = new SpeedRecord();
                this.taskStatsMap.put(Long.valueOf(j), speedRecord);
            }
            speedRecord.processState = i2;
        }
        if (shouldBypassLimit(byId)) {
            logger2.debug("call super.onPostProcessing");
            super.onPostProcessing(i2, j);
            return;
        }
        boolean z;
        synchronized (this) {
            z = this.timer != null;
        }
        // A paced task needs the timer running so that the held-back event is eventually sent.
        if (!z) {
            logger2.debug("Schedule task not started yet, start now");
            startUpdate();
        }
        // If the displayed size has already reached the real size, nothing is left to catch up, so
        // the event is forwarded now rather than waiting for a tick.
        if (byId.downloadedSize >= DownloadTaskPrefs.getActualDownloadSize(this.context, j)) {
            logger2.debug("No more downloaded size to consume, just call onPostProcessing");
            super.onPostProcessing(i2, j);
        }
    }

    /**
     * Same gating as onPostProcessing, with state 3. This callback does not start the timer
     * itself.
     */
    @Override
    public final void onPreProcessing(long j) {
        String str = "onPreProcessing, mSpeedLimitEnabled: " + this.speedLimitEnabled + ", id: " + j;
        Logger2 logger2 = LOG;
        logger2.debug(str);
        DownloadTaskData byId = DownloadManager2.getInstance().taskDao.getById(j);
        if (byId == null) {
            LogUtils.logId("onPreProcessing, failed to get DownloadTaskData from id: ", j, logger2);
            return;
        }
        Context context = this.context;
        // Once the real download is complete, a preprocessing event must not replace state 13.
        if (DownloadTaskPrefs.getTaskState(context, j) == 13) {
            logger2.debug("Already state complete, skip onPreProcessing event");
            return;
        }
        DownloadTaskPrefs.saveTaskState(context, 3, j);
        if (shouldBypassLimit(byId)) {
            logger2.debug("call super.onPreProcessing");
            super.onPreProcessing(j);
            return;
        }
        // For a paced task the event is forwarded only when the displayed size has caught up.
        // Otherwise updateTasks forwards it when the values stop changing.
        if (byId.downloadedSize >= DownloadTaskPrefs.getActualDownloadSize(context, j)) {
            logger2.debug("No more downloaded size to consume, just call onPreProcessing");
            super.onPreProcessing(j);
        }
    }

    /**
     * Receives the real progress, given as task id, total, downloaded, speed and percentage. It
     * updates the task's SpeedRecord and DownloadTaskPrefs. It then either forwards the values
     * unchanged or registers the task for pacing and makes sure the timer runs.
     */
    @Override
    public final void onStatistics(long j, long j4, long j5, long j8, long j10) {
        Logger2 logger2 = LOG;
        logger2.debug(com.google.android.gms.internal.ads.a_2.a(new StringBuilder("onProgressUpdate, mSpeedLimitEnabled: ").append(this.speedLimitEnabled).append(", id: ").append(j).append(", totalSize:").append(StringUtils.formatSize(1, j4)).append(", downloadedSize: ").append(StringUtils.formatSize(1, j5)).append(", speed: ").append(StringUtils.formatSize(1, j8)), "/s, percentage: ", j10, "%"));
        DownloadTaskData byId = DownloadManager2.getInstance().taskDao.getById(j);
        if (byId == null) {
            LogUtils.logId("onProgressUpdate, failed to get DownloadTaskData from id: ", j, logger2);
            return;
        }
        // The total is raised to the downloaded size when it is smaller. For example, a total of 0
        // with 5 MB downloaded is treated as a total of 5 MB.
        if (j4 < j5) {
            j4 = j5;
        }
        synchronized (this.taskStatsMap) {
            SpeedRecord speedRecord = (SpeedRecord) this.taskStatsMap.get(Long.valueOf(j));
            if (speedRecord == null) {
                speedRecord = new SpeedRecord();
                this.taskStatsMap.put(Long.valueOf(j), speedRecord);
            }
            // The percentage rate is only computed from a previous reading, and only when both
            // time and percentage have increased. For example, a gain of 5 points over 2000 ms
            // gives 2.5 per second.
            long elapsedRealtime = speedRecord.lastPercentTime;
            if (elapsedRealtime > 0) {
                long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
                long j12 = j10 - speedRecord.lastPercent;
                if (elapsedRealtime2 > 0 && j12 > 0) {
                    float f3 = (float) (j12 / (elapsedRealtime2 / 1000.0f));
                    LOG.debug("setActualTaskDownloadedPercentageSpeed, id: " + j + ", PercentageSpeed: " + j12 + "percentageChanged:" + j12 + ", interval:" + elapsedRealtime2);
                    DownloadTaskPrefs.prefs.putFloat(this.context, "actual_download_percentage_speed_" + j, f3);
                    speedRecord.percentageSpeeds.add(Float.valueOf(f3));
                    if (speedRecord.percentageSpeeds.size() > 10) {
                        speedRecord.percentageSpeeds.remove(0);
                    }
                }
            }
            speedRecord.lastPercentTime = SystemClock.elapsedRealtime();
            speedRecord.lastPercent = j10;
        }
        synchronized (this.taskStatsMap) {
            SpeedRecord speedRecord2 = (SpeedRecord) this.taskStatsMap.get(Long.valueOf(j));
            if (speedRecord2 == null) {
                speedRecord2 = new SpeedRecord();
                this.taskStatsMap.put(Long.valueOf(j), speedRecord2);
            }
            long elapsedRealtime3 = speedRecord2.lastSpeedTime;
            // This limits sampling to once per second, so that bursts of callbacks do not fill the
            // 10-sample window that updateTasks averages.
            if (elapsedRealtime3 <= 0 || SystemClock.elapsedRealtime() - elapsedRealtime3 >= 1000) {
                speedRecord2.speedSamples.add(Long.valueOf(j8));
                if (speedRecord2.speedSamples.size() > 10) {
                    speedRecord2.speedSamples.remove(0);
                }
                speedRecord2.lastSpeedTime = SystemClock.elapsedRealtime();
                LOG.debug("updateSpeedList, add speed: " + StringUtils.formatSize(1, j8) + "/s");
            }
        }
        Context context = this.context;
        KeyValueStore prefs = DownloadTaskPrefs.prefs;
        prefs.putLong(context, StringFormatter.format(j, "actual_download_percentage_"), j10);
        prefs.putLong(context, StringFormatter.format(j, "actual_download_speed_"), j8);
        // The real size goes to preferences on every call, and updateTasks uses it as the cap for
        // the displayed size.
        DownloadTaskPrefs.saveActualDownloadSize(j, j5, context);
        // A total that differs from the database row is passed on through onSpeed.
        if (byId.totalSize != j4) {
            onSpeed(j, j4);
        }
        boolean contains = DownloadTaskPrefs.getTaskIds(context).contains(j);
        // The id is added to the stored list at most once. The list is checked again under the
        // class lock, because another thread may have added the id after the first check.
        if (!shouldBypassLimit(byId)) {
            if (!contains) {
                synchronized (DownloadTaskPrefs.class) {
                    ArrayList taskIds = DownloadTaskPrefs.getTaskIds(context);
                    if (!taskIds.contains(j)) {
                        taskIds.add(Long.valueOf(j));
                        DownloadTaskPrefs.saveTaskIds(context, taskIds);
                    }
                }
            }
            boolean z;
            synchronized (this) {
                z = this.timer != null;
            }
            if (!z) {
                LOG.debug("Schedule task not started yet, start now");
                startUpdate();
            }
            return;
        }
        logger2.debug("call super.onProgressUpdate");
        super.onStatistics(j, j4, j5, j8, j10);
    }

    /**
     * Schedules updateTasks at a fixed rate on a new Timer thread, starting at once and repeating
     * every 1000 ms. A second call while a timer exists does nothing, so only one update loop
     * runs.
     */
    public final synchronized void startUpdate() {
        LOG.debug("startUpdate");
        if (this.timer != null) {
            LOG.debug("Already started.");
            return;
        }
        Timer timer = new Timer();
        this.timer = timer;
        long j = 0;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public final void run() {
                updateTasks(SpeedLimitDownloadCallback.this);
            }
        }, j, 1000L);
    }

    // Base implementations, bypassing the speed-limit overrides of this class
    private void superOnComplete(long j) {
        super.onComplete(j);
    }

    /**
     * Used by updateTasks to report paced values to listeners without writing them into
     * DownloadTaskPrefs, which holds the real progress.
     */
    private void superOnStatistics(long j, long j4, long j5, long j8, long j10) {
        super.onStatistics(j, j4, j5, j8, j10);
    }

    private void superOnPreProcessing(long j) {
        super.onPreProcessing(j);
    }

    private void superOnPostProcessing(int i2, long j) {
        super.onPostProcessing(i2, j);
    }
}
