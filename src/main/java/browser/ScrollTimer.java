/*
 * A one-second countdown with 100 ms ticks. Each tick posts a CountdownCancelTask to the main
 * thread, and finishing calls the listener's onTimeout.
 */
package browser;

import android.os.CountDownTimer;

import app.download2.CountdownCancelTask;
import app.log.MainThreadPoster;

public final class ScrollTimer extends CountDownTimer {
    public final TimeoutTimer.TimeoutListener listener;
    public final TimeoutTimer owner;

    public ScrollTimer(TimeoutTimer owner, TimeoutTimer.TimeoutListener listener) {
        // 1000 ms in total with a tick every 100 ms, so about ten ticks before onFinish.
        super(1000L, 100L);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        listener.onTimeout();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        MainThreadPoster.post(new CountdownCancelTask(this, 1));
    }
}
