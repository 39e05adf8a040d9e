/*
 * Process-wide helper, created lazily through getInstance, that holds the application context.
 * startService uses startForegroundService on API 26 and above when a foreground start is asked
 * for, and a plain startService otherwise. It catches the two exceptions a refused start throws
 * and reports the outcome to an optional callback.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.log.Logger2;

/**
 * Starts the app's services, in the foreground where asked and allowed.
 */
public final class ServiceManager {
    public static final Logger2 LOG = new Logger2(ServiceManager.class.getSimpleName());
    /**
     * volatile, so the double-checked getInstance cannot hand out a partly built instance.
     */
    public static volatile ServiceManager instance;

    public final Context appContext;

    public ServiceManager(Context context) {
        // Keeps only the application context, so an activity passed in is not held by the
        // singleton.
        this.appContext = context.getApplicationContext();
    }

    public static ServiceManager getInstance(Context context) {
        // Only the first call's context matters; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Tells whether the service could be started. The callback may be null.
     */
    public void startService(Intent intent, boolean foreground, StartCallback callback) {
        boolean started;
        try {
            // startForegroundService exists only from API 26, so older devices always take the
            // plain start.
            if (foreground && Build.VERSION.SDK_INT >= 26) {
                appContext.startForegroundService(intent);
            } else {
                appContext.startService(intent);
            }
            started = true;
        } catch (IllegalStateException | SecurityException e) {
            // Background start limits refuse a plain start while the app is in the background.
            LOG.error("Fail to start service " + intent.getComponent(), e);
            started = false;
        }
        if (callback != null) {
            callback.onResult(started);
        }
    }

    public interface StartCallback {
        void onResult(boolean started);
    }
}
