/*
 * Fetches and activates remote config when the app comes to the foreground, passing false to
 * RemoteConfigManager2.fetchAndActivate. Registration lives in CallbackHolder. Its synchronized
 * unregister removes the callback from the activity tracker once and then clears it, so a second
 * call does nothing.
 */
package app.remoteconfig;

import com.ironsource.ni_2;

import app.clouddownload.CloudFileLister;
import app.log.ActivityTracker;
import app.log.Logger2;

/**
 * While started, fetches remote config again each time the app comes to the foreground (at most
 * once in the refresh interval).
 */
public final class ForegroundRefresher {
    public static final Logger2 logger = new Logger2("FrcForegroundRefresher");
    public final CloudFileLister lister;
    public final CallbackHolder callbackHolder = new CallbackHolder();
    public boolean started;
    public ni_2 refreshTask;

    public ForegroundRefresher(CloudFileLister lister) {
        this.lister = lister;
    }

    public final void onAppGoForeground() {
        logger.debug("onAppGoForeground, refresh remote config");
        RemoteConfigManager2.fetchAndActivate(false);
    }

    /** The foreground callback registered with the activity tracker. */
    public static final class CallbackHolder {
        /**
         * Null while nothing is registered.
         */
        public ForegroundCallback callback;

        public synchronized void unregister() {
            if (callback != null) {
                ActivityTracker.getInstance().listeners.remove(callback);
                callback = null;
            }
        }
    }
}
