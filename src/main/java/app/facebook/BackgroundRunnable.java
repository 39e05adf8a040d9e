/*
 * Runs one deferred action chosen by type. Type 1 disconnects the target as an HttpURLConnection
 * and skips a null target. Every other type does nothing.
 */
package app.facebook;

import java.net.HttpURLConnection;

// Runs one of several deferred actions on a single target, chosen by type.
public final class BackgroundRunnable implements Runnable {
    public final Object target;
    public final int type;

    public BackgroundRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                // The connection is let go off the thread that used it.
                if (this.target != null) {
                    ((HttpURLConnection) this.target).disconnect();
                }
                break;
            default:
                break;
        }
    }
}
