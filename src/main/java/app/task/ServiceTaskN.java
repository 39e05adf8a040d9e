/*
 * Calls the static B5.N() on whatever thread runs this Runnable.
 */
package app.task;

import com.inmobi.media.B5;

public final class ServiceTaskN implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        B5.N();
    }
}
