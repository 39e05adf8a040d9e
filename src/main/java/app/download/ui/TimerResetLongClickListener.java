package app.download.ui;

import android.os.CountDownTimer;
import android.view.View;

import accelerate.AccelerateTrialManager;
import app.accelerate.TrialCancelledEvent;
import app.accelerate.TrialStatusEvent;
import org.greenrobot.eventbus.EventBus;
import app.log.Logger2;

/**
 * A long press ends the accelerate trial: cancel the timer, clear the running flag, then post the
 * status and cancellation events.
 */
public final class TimerResetLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        Logger2 logger2 = DownloadingListFragment.LOG;
        AccelerateTrialManager trialManager = AccelerateTrialManager.getInstance();
        CountDownTimer countDownTimer = trialManager.trialTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared after cancelling so later checks see no active timer.
            trialManager.trialTimer = null;
        }
        trialManager.settings.setTrialRunning(false);
        EventBus.getDefault().post(new TrialStatusEvent());
        EventBus.getDefault().post(new TrialCancelledEvent());
        // Returns false, so the long click is not consumed.
        return false;
    }
}
