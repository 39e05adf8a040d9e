/*
 * A static block run at class load starts one HandlerThread and binds the shared handler to its
 * looper. All posted work therefore runs in turn on that one thread.
 */
package threading;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on a background thread of its own.
 */
public final class BackgroundExecutor {

    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("BackgroundExecutor");
        // Started first, because getLooper returns null for a thread that is not alive.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private BackgroundExecutor() {
    }
}
