/*
 * Timer tick for DownloadTaskRetryController. With no network it clears every retry and cancels
 * the timer; otherwise it decrements each countdown and resumes the tasks whose count was 1.
 */
package app.download3;

import org.greenrobot.eventbus.EventBus;
import app.log.MainThreadPoster;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.TimerTask;

public final class RetryCountdownTask extends TimerTask {

    public final DownloadTaskRetryController owner;

    public RetryCountdownTask(DownloadTaskRetryController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!AppUtils.isNetworkAvailable(owner.context)) {
            owner.clearAll();
            return;
        }

        // Due tasks are collected under the lock and handled afterwards, because removeRetry
        // changes the map being iterated.
        ArrayList<Long> taskIds = new ArrayList();
        synchronized (owner.retryTasks) {
            for (Long taskId : (Set<Long>) owner.retryTasks.keySet()) {
                Integer timeout = (Integer) owner.retryTasks.get(taskId);
                if (timeout == null) {
                    continue;
                }
                // A task added with 30 is decremented on 29 ticks and resumed on the 30th, about
                // 29 seconds later when it was the entry that started the timer.
                if (timeout == 1) {
                    taskIds.add(taskId);
                } else {
                    DownloadTaskRetryController.LOG.debug("Count down. Task Id: " + taskId + ", count: " + timeout);
                    owner.retryTasks.put(taskId, timeout - 1);
                }
            }
        }

        for (Long taskId : taskIds) {
            DownloadTaskRetryController.LOG.debug("Resume task: " + taskId);
            MainThreadPoster.postToMainThread(
                    new com.ironsource.environment.thread.a_2(1, taskId, this));
            owner.removeRetry(taskId);
        }

        // Posted on every tick, not only when something was resumed.
        EventBus.getDefault().post(new DownloadTaskRetryController.RetryClearedEvent());
    }
}
