// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package sync;

/** Runs syncs; its listener is told when one ends. */
public final class SyncManager {
    /**
     * No instances can be made, and the class only declares Listener.
     */
    private SyncManager() {
    }

    public interface Listener {
        /**
         * Receives the session that ended, so its queue can still be used.
         */
        void onSyncFinished(SyncSession session);
    }
}
