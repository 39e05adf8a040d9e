package task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

/**
 * AsyncTask base class that records itself in TaskRegistry while it runs and hands its result to
 * onResult. onPreExecute, on the calling thread, registers a weak reference under a random UUID,
 * creates the Handler and calls onBeforeRun. doInBackground runs runInBackground. onPostExecute
 * removes the registry entry and then calls onResult. The weak reference keeps the registry from
 * holding finished tasks in memory.
 */
public abstract class TrackedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements TrackedTask
{
    public Handler handler;
    public long lastProgressTime;
    public final String taskId = UUID.randomUUID().toString();

    @Override
    public final boolean isRunning()
    {
        return getStatus() == AsyncTask.Status.RUNNING;
    }

    public void onBeforeRun()
    {
    }

    // Publishes progress at most once every 200 ms.
    public final void publishThrottledProgress(Progress... values)
    {
        // With the last publish at 1000 ms, a call at 1150 ms is dropped and a call at 1200 ms
        // publishes. lastProgressTime starts at 0, so the first call normally publishes.
        if (SystemClock.elapsedRealtime() - lastProgressTime < 200L)
        {
            return;
        }
        lastProgressTime = SystemClock.elapsedRealtime();
        publishProgress(values);
    }

    @Override
    public final Result doInBackground(Params... params)
    {
        final Result result = runInBackground(params);
        if (isCancelled())
        {
            // A cancelled task does not get onPostExecute from AsyncTask, so deliver it on the handler.
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    TrackedAsyncTask.this.onPostExecute(result);
                }
            });
        }
        return result;
    }

    @Override
    public final void onPostExecute(Result result)
    {
        TaskRegistry registry = TaskRegistry.getInstance();
        registry.tasks.remove(taskId);
        onResult(result);
    }

    @Override
    public final void onPreExecute()
    {
        HashMap tasks = TaskRegistry.getInstance().tasks;
        WeakReference reference = new WeakReference<>(this);
        tasks.put(taskId, reference);
        // new Handler() binds to the current thread's Looper, which is why it is built here before
        // doInBackground needs it.
        handler = new Handler();
        onBeforeRun();
    }

    public abstract void onResult(Result result);

    public abstract Result runInBackground(Params... params);
}
