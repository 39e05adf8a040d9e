/*
 * Runnable whose run simply calls the no-argument static A3.a().
 */
package app.task;

import com.inmobi.media.A3;

public final class AdInitRunnable implements Runnable {
    public AdInitRunnable() {
    }

    @Override
    public final void run() {
        A3.a();
    }
}
