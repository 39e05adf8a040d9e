package app.ignite.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the install service's follow-up steps to the main thread.
 */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
