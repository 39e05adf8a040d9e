package app.log;

import android.os.AsyncTask;

/**
 * Runs async tasks on the shared pool, so several can run at once.
 */
public final class TaskExecutor {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
