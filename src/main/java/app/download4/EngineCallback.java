/*
 * Receives VideoDownloadManager events for each VideoTaskItem and hands each one to the owning
 * engine's executor as a Runnable. That Runnable finds the matching DownloadRequest and notifies
 * the engine's listener. Post-processing progress is also rate limited here before it is queued.
 */
package app.download4;

import android.text.TextUtils;

import app.adtask.AdActionRunnable;
import app.callback.DownloadCallback;
import app.media.MediaTask;
import app.task.MultiActionTask;

import download.model.VideoTaskItem;

import java.util.concurrent.ConcurrentHashMap;

public final class EngineCallback extends 
DownloadCallback {
    public final DownloadEngine engine;

    public EngineCallback
    (DownloadEngine engine) {
        this.engine = engine;
    }

    /** Starts the task's row, unless Wi-Fi only is set and there is no Wi-Fi (AdActionRunnable 2). */
    @Override
    public final void onDownloadStart(VideoTaskItem task) {
        engine.executor.execute(new AdActionRunnable(2, this, task));
    }

    /** Stores the task's progress (MultiActionTask 4). */
    @Override
    public final void onDownloadProgress(VideoTaskItem task) {
        engine.executor.execute(new MultiActionTask(4, this, task));
    }

    /**
     * Queues ProgressSyncTask, which reports onPaused for the registered request.
     */
    @Override
    public final void onDownloadPause(VideoTaskItem task) {
        engine.executor.execute(new ProgressSyncTask(this, task));
    }

    @Override
    public final void onDownloadSuccess(VideoTaskItem task) {
        DownloadEngine engine2 = this.engine;
        DownloadEngine.LOG.debug("onDownloadSuccess " + task.title);
        engine2.executor.execute(new MediaTask(1, this, task));
    }

    /**
     * Drops an update strictly between 0 and 100 if the last one let through for the task was
     * under 400 ms ago; for example, after one at 1000 ms, one at 1300 is dropped and one at 1450
     * passes. Values of 0 or 100 always pass and leave the stored time unchanged. An empty taskId
     * is ignored; a non-numeric one makes Long.valueOf throw NumberFormatException.
     */
    public final void onPostProcessProgress(VideoTaskItem task, int i) {
        DownloadEngine engine2 = this.engine;
        ConcurrentHashMap<Long, Long> concurrentHashMap = engine2.lastUpdateTimes;
        DownloadEngine.LOG.debug("onDownloadPostProcess " + task.title + " processingProgress = " + i);
        if (!TextUtils.isEmpty(task.taskId)) {
            Long valueOf = Long.valueOf(task.taskId);
            if (i > 0 && i < 100) {
                Long lastTime = (Long) concurrentHashMap.get(valueOf);
                long currentTimeMillis = System.currentTimeMillis();
                if (lastTime != null && currentTimeMillis - lastTime.longValue() < 400) {
                    return;
                }
                concurrentHashMap.put(valueOf, Long.valueOf(currentTimeMillis));
            }
            engine2.executor.execute(new PostProcessTask(this, task, valueOf, i));
        }
    }

    }
