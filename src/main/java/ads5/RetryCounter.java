/*
 * Holds one pending retry on the main looper at a time, so a new schedule replaces the one before
 * it. The delay is 1000 ms shifted left by the retry count, capped at a shift of 6. cancel and
 * reset drop the pending retry and set the count back to zero.
 */
package ads5;

import android.os.Handler;
import android.os.Looper;

/**
 * Schedules a failed load again after a delay that doubles with each retry (1 s, 2 s, 4 s, ...,
 * at most 64 s); count is the number of retries since the last reset.
 */
public final class RetryCounter {

    /** A retry step. */
    public interface Task {
        void execute();
    }

    /** Told when a retry is due. */
    public interface Callback {
        void run();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int count;
    private Runnable pending;

    public void schedule(Runnable runnable) {
        // Removing the earlier runnable ensures that only the latest retry fires.
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        // count 0 gives 1000 ms and count 3 gives 8000 ms; from count 6 on, every retry waits
        // 64000 ms.
        long delay = 1000L << Math.min(count, 6);
        count++;
        pending = runnable;
        handler.postDelayed(runnable, delay);
    }

    public void retry(Task task) {
        schedule(task::execute);
    }

    /** Drops a pending retry and starts counting from zero. */
    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        count = 0;
    }

    public void reset() {
        cancel();
    }
}
