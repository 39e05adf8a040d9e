package app.download.ui;

import android.os.CountDownTimer;
import android.view.View;

import accelerate.AccelerateTrialManager;
import accelerate.AccelerateEndEvent;
import accelerate.AdCallbacks;
import org.greenrobot.eventbus.EventBus;
import app.log.Logger2;

/**
 * A long press ends the accelerate trial: cancel the timer, switch acceleration off, then post the
 * status and end events.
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
        trialManager.downloadManager.setAccelerateActive(false);
        EventBus.getDefault().post(new AdCallbacks());
        EventBus.getDefault().post(new AccelerateEndEvent());
        // Returns false, so the long click is not consumed.
        return false;
    }
}
