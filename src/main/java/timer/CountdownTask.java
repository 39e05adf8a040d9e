/*
 * A TimerTask whose run dispatches on type. Type 4 hands its work to PasscodeLockActivity's UI
 * thread, because a timer ticks on its own thread. The task also carries a finished flag, a
 * pending count and an error for code that waits on it.
 */
package timer;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import java.util.TimerTask;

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
        // Only sets the flag. It does not cancel the timer, so ticks keep coming.
        finished = true;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 4:
                // Each second of a passcode lock-out: the screen's own tick shows the wait left and
                // gives the dial pad back when it is over.
                ((PasscodeLockActivity) this.target).runOnUiThread(new androidx.activity.i_2(this, 5));
                break;
            // Other types do nothing on a tick.
            default:
                break;
        }
    }
}
