// The app's own merged class under the package pl (a messaging library's intent service): only
// the members its callers use.
package pl;

import android.app.Service;
import android.content.Intent;

/**
 * A service that handles each start intent as a task and stops itself once none is left.
 */
public abstract class h_2 extends Service {
    /** Start intents whose task has not finished yet. */
    public static int f;
    /** The id of the latest start. */
    public int lastStartId;

    /** The task of the intent finished; with none left the service stops. */
    public final void a(Intent intent) {
        // f is static, so the class lock guards the single count that all instances share.
        synchronized (h_2.class) {
            f--;
            if (f <= 0) {
                // A count pushed below zero is reset to 0.
                f = 0;
                // stopSelfResult stops the service only if lastStartId is the latest start id, so
                // a newer start keeps it running.
                stopSelfResult(lastStartId);
            }
        }
    }
}
