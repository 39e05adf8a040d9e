/*
 * Runnable that makes the single static call B5.P() each time it runs.
 */
package app.task;

import com.inmobi.media.B5;

public final class StartTask implements Runnable {
    @Override
    public final void run() {
        B5.P();
    }
}
