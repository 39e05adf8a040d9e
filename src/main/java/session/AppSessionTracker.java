/*
 * Keeps one shared tracker per process through getInstance, with host and ready left for other
 * code to fill in.
 */
package session;

import android.content.Context;

/** The app's session state: the host it belongs to, and whether start-up has made it ready. */
public final class AppSessionTracker {
    public static volatile AppSessionTracker instance;

    public final Context context;
    public Object host;
    public boolean ready;

    public AppSessionTracker(Context context) {
        this.context = context;
    }

    public static AppSessionTracker getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the lock lets only one thread build it.
        if (instance == null) {
            synchronized (AppSessionTracker.class) {
                if (instance == null) {
                    // The application context is stored so that no Activity is held, and the
                    // context passed on later calls is ignored.
                    instance = new AppSessionTracker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
