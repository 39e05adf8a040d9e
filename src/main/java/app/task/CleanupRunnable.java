/*
 * Runnable that makes the single static call Sh.c() each time it runs.
 */
package app.task;

import com.inmobi.media.Sh;

public final class CleanupRunnable implements Runnable {
    @Override
    public final void run() {
        Sh.c();
    }
}
