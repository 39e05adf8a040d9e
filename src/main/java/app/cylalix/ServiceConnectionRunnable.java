/*
 * Runs one of two jobs chosen by type. Type 0 queues a DestroyRunnable for an AdCallbacks session
 * and schedules a retry runnable on a given Handler one second later. Any other type hands a
 * ComponentName and IBinder to an IgniteComponent's onServiceConnected; AdSessionRunnable posts
 * this kind to the main thread after storing the version result.
 */
package app.cylalix;

import android.content.ComponentName;
import android.os.Handler;
import android.os.IBinder;

import app.executor.BackgroundExecutor;
import app.ignite.IgniteComponent;

// The target's class depends on the type.
public final class ServiceConnectionRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Note the parameter order: type comes last here but first in AdSessionRunnable.
     */
    public ServiceConnectionRunnable(Object target, Object argument,
                                     Object extra,
                                     int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdCallbacks omidSession = (AdCallbacks) this.target;
                // The destroy runs on the background executor, not here, so it is not guaranteed
                // to finish before the retry is posted.
                BackgroundExecutor.execute(new DestroyRunnable(omidSession));
                // argument is the retry task and extra the Handler that runs it 1000 ms later.
                Runnable retryRunnable = (Runnable) this.argument;
                ((Handler) extra).postDelayed(
                    retryRunnable,
                    1000L);
                return;
            default:
                IgniteComponent igniteComponent = (IgniteComponent) target;
                ComponentName name = (ComponentName) argument;
                IBinder binder = (IBinder) extra;
                igniteComponent.onServiceConnected(name, binder);
        }
    }
}
