package timer;

import android.view.View;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import java.util.Date;
import java.util.TimerTask;

import wdownloader.webpage.picture.saver.video.downloader.R;

// Timer ticks of a screen, chosen by type.
public final class CountdownTask extends TimerTask {
    public final Object target;
    public final int type;
    // A countdown of pending steps (app.subtitle2.ActionRunnable counts it down under this lock).
    public final Object lock = new Object();
    public boolean finished;
    public int pending;
    public Exception error;

    public CountdownTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    public final void complete() {
        finished = true;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 4: {
                // Each second of a passcode lock-out: the wait left is shown, and the dial pad
                // comes back when it is over.
                final PasscodeLockActivity activity = (PasscodeLockActivity) this.target;
                activity.runOnUiThread(() -> {
                    if (activity.lockUntilDate == null) {
                        return;
                    }
                    long remainSeconds = (activity.lockUntilDate.getTime() - new Date().getTime()) / 1000L;
                    if (remainSeconds <= 0) {
                        if (activity.countdownTimer != null) {
                            activity.countdownTimer.cancel();
                            activity.countdownTimer = null;
                        }
                        activity.lockUntilDate = null;
                        activity.dialPad.setEnabled(true);
                        activity.dialPad.setAlpha(1.0f);
                        activity.showTip(null);
                    } else {
                        activity.showTip(activity.getString(R.string.passcode_try_again_after, remainSeconds));
                        activity.forgotButton.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
