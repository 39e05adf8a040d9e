/*
 * Holds an optional countdown timer and a condition, and declares the callback types for condition
 * checks and timeouts.
 */
package browser;

import android.os.CountDownTimer;

public final class TimeoutTimer {
    public CountDownTimer timer = null;
    public Condition condition;

    public interface Condition {
        boolean run();
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
