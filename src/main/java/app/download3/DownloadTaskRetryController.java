/*
 * Keeps a per-task retry countdown for failed downloads and a failure count that caps retries.
 * Update events arrive on a background thread: progress clears a task's failure count. An error
 * with network present, status other than 2 and fewer than 5 failures puts the task into
 * retryTasks with a 30-tick countdown. The first entry starts a one-second Timer running
 * RetryCountdownTask, and removeRetry stops it once the map is empty. Both maps are guarded by
 * locking on themselves.
 */
package app.download3;

import android.content.Context;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.task.NotificationRunnable;
import app.util.AppUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;

import java.util.HashMap;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;

public final class DownloadTaskRetryController {

    public static final Logger2 LOG = new Logger2("DownloadTaskRetryController");
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile DownloadTaskRetryController instance = null;

    public final Context context;
    /**
     * Task id to remaining countdown ticks, decremented once per second by RetryCountdownTask.
     */
    public final HashMap retryTasks = new HashMap();
    /**
     * Task id to consecutive failure count; an entry is dropped on any progress event for that
     * task.
     */
    public final HashMap failCounts = new HashMap();

    public Timer timer;

    public static DownloadTaskRetryController getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskRetryController.class) {
                if (instance == null) {
                    instance = new DownloadTaskRetryController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public DownloadTaskRetryController(Context context) {
        this.context = context;
    }

    public final int getRetryCount(long taskId) {
        synchronized (retryTasks) {
            Integer value;
            if (retryTasks.containsKey(taskId) && (value = (Integer) retryTasks.get(taskId)) != null) {
                return value;
            }
            return 0;
        }
    }

    public final boolean isRetryLimitReached(long taskId) {
        synchronized (failCounts) {
            Integer count = (Integer) failCounts.get(taskId);
            // A missing entry counts as 0, so the limit is reached only at 5 or more recorded
            // failures.
            return (count == null ? 0 : count) >= 5;
        }
    }

    public final void removeRetry(long taskId) {
        synchronized (retryTasks) {
            if (retryTasks.containsKey(taskId)) {
                retryTasks.remove(taskId);
                // The last removal cancels the timer so no ticks run with nothing to count down.
                if (retryTasks.size() <= 0 && timer != null) {
                    timer.cancel();
                    timer = null;
                }
                LOG.debug("remove retry, taskId:" + taskId);
            }
        }
    }

    public final void clearAll() {
        synchronized (retryTasks) {
            retryTasks.clear();
        }
        synchronized (failCounts) {
            failCounts.clear();
        }
        // The timer is cleared even if the maps were already empty, and RetryClearedEvent is
        // posted either way.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().post(new RetryClearedEvent());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadTaskUpdate(@NonNull DownloadManager2.DownloadTaskUpdateEvent event) {
        if (event.type == DownloadManager2.UpdateType.ProgressChange) {
            synchronized (failCounts) {
                failCounts.remove(event.taskId);
            }
        } else {
            LOG.debug("onDownloadTaskUpdate, taskId: " + event.taskId + ", updateType: " + event.type);

            if (event.type == DownloadManager2.UpdateType.onError) {
                DownloadTaskData task = DownloadManager2.getInstance().taskDao.getById(event.taskId);
                if (task != null) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        LOG.debug("task error code: " + task.status);
                        // Status 2 never enters the retry list; it falls through to the failure
                        // notification and removeRetry.
                        if (task.status != 2) {
                            if (isRetryLimitReached(task.taskId)) {
                                LOG.debug("Have retry for 5 times but no one success. Cancel retry");
                            } else {
                                LOG.debug("Add into retry list, task id: " + task.taskId);
                                long taskId = task.taskId;
                                synchronized (retryTasks) {
                                    if (!retryTasks.containsKey(taskId)) {
                                        LOG.debug("add retry, taskId:" + taskId);
                                        // A new retry waits 30 ticks. A task already in the list
                                        // keeps its current countdown, and the method returns
                                        // early in both cases.
                                        retryTasks.put(taskId, 30);
                                        retryTasks.size();
                                        // Only the first entry starts the timer, and later entries
                                        // share it. With a 0 ms delay the first tick runs at once.
                                        if (retryTasks.size() == 1 && timer == null) {
                                            LOG.debug("startCountDownTimer");
                                            timer = new Timer();
                                            timer.schedule(new RetryCountdownTask(this), 0L, 1000L);
                                        }
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                    }
                    // Reached when there is no network, when status is 2 or when the retry limit
                    // is hit; a failure notification is shown only for tasks with download data.
                    if (task.hasDownloadData()) {
                        MainThreadPoster.postToMainThread(new NotificationRunnable(2, this, task));
                    } else {
                        LOG.debug("Not video, don't show failed notification, mimeType: " + task.mimeType);
                    }
                }
            }
            removeRetry(event.taskId);
        }
    }

    public static final class RetryClearedEvent {
    }
}
