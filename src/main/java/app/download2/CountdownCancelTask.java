/*
 * Runs a deferred action picked by the type code. Type 0 calls a CloudManager.Callback's
 * onFailure. Any other type treats the target as a ScrollTimer and cancels its owner's countdown
 * when the owner's condition returns true.
 */
package app.download2;

import android.os.CountDownTimer;

import browser.ScrollTimer;
import browser.TimeoutTimer;

public final class CountdownCancelTask implements Runnable {
    public final Object target;
    public final int type;

    public CountdownCancelTask(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((CloudManager.Callback) this.target).onFailure();
                return;
            default:
                TimeoutTimer timeoutTimer = ((ScrollTimer) this.target).owner;
                if (timeoutTimer.condition.run()) {
                    CountDownTimer countDownTimer = timeoutTimer.timer;
                    // A null timer is skipped.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
        }
    }
}
