/*
 * Timer task for the email verification screen. Each run posts an ia_2, built from this task and
 * 4, to the activity's UI thread.
 */
package app.ui.listeners2;

import com.applovin.impl.ia_2;
import com.drasavik.main.ui.activity.VerifyEmailActivity;

import java.util.TimerTask;

public final class VerifyEmailTimerTask extends TimerTask {

    public final VerifyEmailActivity activity;

    public VerifyEmailTimerTask(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The task runs on the timer's own thread, so it hands its work to runOnUiThread.
        Runnable action = new ia_2(this, 4);
        activity.runOnUiThread(action);
    }
}
