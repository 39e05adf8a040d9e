package app.pridaria;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.TimerTask;

public final class ExpiryCleanupTask extends TimerTask {
    // Drops entries older than ten seconds or stamped in the future.
    @Override // java.lang.Runnable
    public final void run() {
        // The stamps are walked themselves, so a url removed on another thread meanwhile gives no null.
        Iterator it = PendingUrlRegistry.timestamps.values().iterator();
        while (it.hasNext()) {
            // Stamps must come from elapsedRealtime too, because this clock counts from boot.
            long elapsedRealtime = SystemClock.elapsedRealtime() - ((Long) it.next()).longValue();
            if (elapsedRealtime < 0 || elapsedRealtime > 10000) {
                // Removing through the iterator avoids ConcurrentModificationException during the
                // walk.
                it.remove();
            }
        }
    }
}
