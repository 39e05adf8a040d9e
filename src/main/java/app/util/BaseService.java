/*
 * Base class for the app's services: binding returns the subclass's binder, while start commands
 * and foreground timeouts go to hooks that subclasses can override.
 */
package app.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * A service that binds through its own binder and can show its foreground notification again.
 * onServiceStart runs on every start command; onTimeout when the system ends a foreground
 * service's allowed time.
 */
public abstract class BaseService extends Service {

    public abstract ServiceBinderBase createBinder(Intent intent);

    /**
     * Shows the foreground notification again, e.g. after its settings changed.
     */
    public void refreshForeground() {
    }

    public void onServiceStart() {
    }

    public void onTimeout() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind request calls createBinder, so the subclass decides whether to return a new
        // binder or a shared one.
        return createBinder(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onServiceStart();
        // The hook runs first, and then the default result of Service is returned.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTimeout(int startId) {
        // Forwards the system's foreground-service timeout callback to the no-argument hook,
        // dropping the startId.
        onTimeout();
    }

    /**
     * Hands the bound service to its client.
     */
    public abstract static class ServiceBinderBase extends Binder {
        public abstract BaseService getService();
    }
}
