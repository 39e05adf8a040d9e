/*
 * Calls the static B5.H() on whatever thread runs this Runnable.
 */
package app.task;

import com.inmobi.media.B5;

public final class ServiceTaskH implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        B5.H();
    }
}
