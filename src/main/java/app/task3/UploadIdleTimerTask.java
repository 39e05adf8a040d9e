/*
 * A periodic timer task for CloudUploadTaskPresenter. On each tick it checks how old the last
 * update is. If more than 10 seconds have passed, it cancels the timer and resets the timer and
 * timerStarted fields under timerLock. Otherwise it hands an UploadTaskRunnable with code 0 to the
 * normal-priority executor.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudUploadTaskPresenter;

import app.log.ThreadPools;

import java.util.Timer;
import java.util.TimerTask;

public final class UploadIdleTimerTask extends TimerTask {
    public final CloudUploadTaskPresenter presenter;

    public UploadIdleTimerTask(CloudUploadTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        synchronized (this.presenter.timerLock) {
            // Stop the refresh timer after more than 10 seconds without an update
            if (now - this.presenter.lastUpdateTime > 10000L) {
                CloudUploadTaskPresenter presenter = this.presenter;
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
        // Runs outside the lock, so the upload refresh does not hold timerLock while it works.
        ThreadPools.normalPriorityExecutor.execute(new UploadTaskRunnable(this.presenter, 0));
    }
}
