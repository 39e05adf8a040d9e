/*
 * Bundles a runnable with a Handler bound to the constructing thread's Looper, a fixed one-second
 * delay and a posted flag that starts false and that callers read.
 */
package app.billing;

import android.os.Handler;

public final class DebouncedCallback {
    public final Runnable callback;
    public final Handler handler;
    public final long delayMillis;
    public boolean posted;

    public DebouncedCallback(Runnable callback) {
        this.handler = new Handler();
        this.posted = false;
        this.callback = callback;
        this.delayMillis = 1000L;
    }
}
