// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package v4;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the CPU awake while the player plays, through a partial wake lock. */
public final class WakeLockController {
    public final Holder holder;

    public WakeLockController(Context context) {
        // The holder keeps the application context, so the system service lookup does not tie the
        // controller to an activity.
        this.holder = new Holder(context.getApplicationContext());
    }

    /** The wake lock, made on first use. */
    public static final class Holder {
        public final Context context;
        /**
         * Null until update is first called with enabled set and a PowerManager is found.
         */
        public PowerManager.WakeLock wakeLock;

        public Holder(Context context) {
            this.context = context;
        }

        /** Holds the lock while enabled and awake are both set, and releases it otherwise. */
        public static void update(Holder holder, boolean enabled, boolean stayAwake) {
            // Locking on the holder keeps the create-then-acquire-or-release steps together when
            // update is called from more than one thread.
            synchronized (holder) {
                if (enabled && holder.wakeLock == null) {
                    PowerManager powerManager = (PowerManager) holder.context.getSystemService(Context.POWER_SERVICE);
                    // Without a PowerManager the call does nothing, and a later enabled call tries
                    // again.
                    if (powerManager == null) {
                        return;
                    }
                    holder.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
                    // Not reference counted, so repeated acquire calls need only one release, and
                    // releasing an unheld lock does nothing.
                    holder.wakeLock.setReferenceCounted(false);
                }
                PowerManager.WakeLock lock = holder.wakeLock;
                // Disabled with no lock made yet: there is nothing to release.
                if (lock == null) {
                    return;
                }
                // Example: enabled true with stayAwake false releases the lock, but the lock
                // object is kept for the next acquire.
                if (enabled && stayAwake) {
                    lock.acquire();
                } else {
                    lock.release();
                }
            }
        }
    }
}
