// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.ui.listeners2.VerifyEmailTimerTask;
import com.drasavik.main.ui.activity.VerifyEmailActivity;

public final class ia_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ia_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // One second of the resend countdown, on the UI thread: the button shows the seconds
                // left, and once they run out the timer task stops and resend is enabled again.
                VerifyEmailTimerTask task = (VerifyEmailTimerTask) target;
                VerifyEmailActivity activity = task.activity;
                // Counted up before use, so the first tick shows "(59)". At 59 elapsed, left is 1;
                // the next tick makes left 0 and takes the else branch.
                activity.countdownSeconds++;
                int left = RESEND_SECONDS - activity.countdownSeconds;
                if (left > 0) {
                    activity.resendText.setText(activity.getResendButtonText() + " (" + left + ")");
                } else {
                    // Cancelling stops further ticks, and resetting to 0 lets the next countdown
                    // start again from a full 60.
                    task.cancel();
                    activity.countdownSeconds = 0;
                    activity.resendText.setText(activity.getResendButtonText());
                    activity.setResendEnabled(true);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Ticks before resend is enabled again; at one tick a second, that is a 60-second wait.
     */
    public static final int RESEND_SECONDS = 60;
}
