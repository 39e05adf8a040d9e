/*
 * Keeps one process-wide starter that holds the application context and uses it to start services.
 * Each service is started either plainly or through ContextCompat.startForegroundService, and the
 * outcome goes to an optional callback on the calling thread. getInstance creates the shared
 * starter lazily with double-checked locking, and startService needs no further setup.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.log.Logger2;

/**
 * Starts the app's services and tells the caller whether the start went through.
 */
public final class ForegroundServiceStarter {

    public static final Logger2 LOG = new Logger2("ForegroundServiceStarter");
    /**
     * Volatile so that double-checked locking hands other threads a fully built instance.
     */
    public static volatile ForegroundServiceStarter instance;

    public final Context appContext;

    public ForegroundServiceStarter(Context context) {
        // The static instance keeps the application context, not the one passed in, so an activity
        // given to getInstance is not held for the life of the process.
        this.appContext = context.getApplicationContext();
    }

    public static ForegroundServiceStarter getInstance(Context context) {
        if (instance == null) {
            synchronized (ForegroundServiceStarter.class) {
                // The second check under the lock stops two threads that both saw null from each
                // building a starter; only the first caller's context is ever used.
                if (instance == null) {
                    instance = new ForegroundServiceStarter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the service; with foreground true it is started as a foreground service.
     */
    public void startService(Intent intent, boolean foreground, Callback callback) {
        boolean success;
        try {
            if (foreground) {
                ContextCompat.startForegroundService(appContext, intent);
            } else {
                appContext.startService(intent);
            }
            success = true;
        } catch (IllegalStateException | SecurityException e) {
            LOG.error("Failed to start service: " + intent.getComponent(), e);
            success = false;
        }
        // The callback may be null, and it runs synchronously before startService returns.
        if (callback != null) {
            callback.onStartComplete(success);
        }
    }

    public interface Callback {
        void onStartComplete(boolean success);
    }
}
