/*
 * getInstance builds one SessionInfo per process with double-checked locking on a volatile field,
 * and the Helper it creates keeps a reference back to that instance through outer.
 */
package support;

import android.content.Context;

/**
 * The app's context for one feedback session; helper reaches back to it.
 */
public final class SessionInfo {
    private static volatile SessionInfo instance;

    public final Context context;
    public final Helper helper = new Helper();

    private SessionInfo(Context context) {
        this.context = context;
    }

    public static SessionInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionInfo.class) {
                if (instance == null) {
                    // The application context is stored, and the context passed on later calls is
                    // ignored.
                    instance = new SessionInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Gives the session's parts the session they belong to. */
    public final class Helper {
        public final SessionInfo outer = SessionInfo.this;
    }
}
