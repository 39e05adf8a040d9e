/*
 * Holds the state BackgroundCheck reads and writes: the foreground flag, the listener list and the
 * queued check, plus a handler tied to the main looper. One shared instance is made lazily by
 * getInstance, using double-checked locking on the volatile field.
 */
package lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Whether the app is in the foreground, judged from activity resumes and pauses.
 */
public final class ForegroundTracker {

    public static volatile ForegroundTracker instance;

    /**
     * Bound to the main looper, so anything posted through it runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList listeners = new ArrayList();
    public boolean isForeground;
    /** The check queued after the last pause, if any. */
    public BackgroundCheck pendingCheck;

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                }
            }
        }
        return instance;
    }

    public interface Listener {
        void onForeground();

        void onBackground();
    }
}
