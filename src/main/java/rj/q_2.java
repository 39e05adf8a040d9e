// The app's own merged class of Play In-App Review: its link to the Play Store's review service,
// whose requests run on one background thread.
package rj;

import android.os.Handler;
import android.os.HandlerThread;

public final class q_2 {
    public final String serviceName;
    private Handler handler;

    public q_2(String serviceName) {
        this.serviceName = serviceName;
    }

    /** The handler of the service's own thread. */
    public final synchronized Handler a() {
        // Being synchronized, concurrent first calls share one thread and handler; later calls
        // return that same handler.
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread(this.serviceName, 10);
            // Started before getLooper, which returns null for a thread that is not alive.
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
        return this.handler;
    }
}
