package task;

import android.os.AsyncTask;

/**
 * Background work that a progress dialog follows through TaskRegistry and can cancel.
 */
public abstract class TrackedTask<P, R> extends AsyncTask<P, Void, R> {
    /** Cancels the task, interrupting it if it runs. */
    public boolean cancel() {
        return cancel(true);
    }
}
