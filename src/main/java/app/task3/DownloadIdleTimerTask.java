/*
 * A periodic timer task for CloudDownloadTaskPresenter. On each tick it checks how old the last
 * update is. If more than 10 seconds have passed, it cancels the timer and clears the timer and
 * timerStarted fields under timerLock. Otherwise it queues a TaskRunnable2 with code 3 on the
 * normal-priority executor.
 */
package app.task3;

import app.task.TaskRunnable2;
import com.drasavik.main.ui.presenter.CloudDownloadTaskPresenter;

import app.log.ThreadPools;

import java.util.Timer;
import java.util.TimerTask;

public final class DownloadIdleTimerTask extends TimerTask {
    public final CloudDownloadTaskPresenter presenter;

    public DownloadIdleTimerTask(CloudDownloadTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        synchronized (this.presenter.timerLock) {
            // Stop the refresh timer after more than 10 seconds without an update
            if (now - this.presenter.lastUpdateTime > 10000L) {
                CloudDownloadTaskPresenter presenter = this.presenter;
                // Taking the same lock again is allowed because Java monitors are reentrant.
                synchronized (presenter.timerLock) {
                    Timer timer = presenter.timer;
                    if (timer != null) {
                        timer.cancel();
                        presenter.timer = null;
                    }
                    presenter.timerStarted = false;
                }
                return;
            }
        }
        // Queued outside the lock, so the refresh work does not run while timerLock is held.
        ThreadPools.normalPriorityExecutor.execute(new TaskRunnable2(this.presenter, 3));
    }
}
