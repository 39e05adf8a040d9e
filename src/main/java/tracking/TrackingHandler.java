/*
 * Always bound to the main looper, so everything posted to it runs on the main thread.
 */
package tracking;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread handler ad tracking events are sent from.
 */
public final class TrackingHandler extends Handler {

    public TrackingHandler() {
        super(Looper.getMainLooper());
    }
}
