/*
 * Calls Qk.d() when run; it holds no state and takes no arguments.
 */
package app.task;

import com.inmobi.media.Qk;

public final class QkRunnable implements Runnable {
    @Override
    public final void run() {
        Qk.d();
    }
}
