// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package sync;

/** One step of a sync session; the library's steps are not in the tree, so it does nothing more. */
public final class SyncTask implements Runnable {
    /**
     * The session this step belongs to, fixed at construction. Callback reaches it through its
     * task.
     */
    public final SyncSession session;

    public SyncTask(SyncSession session) {
        this.session = session;
    }

    @Override
    public void run() {
    }

    /** The error that ended this step, or null while it has not failed. */
    public Exception error;

    /** Ends the step with an error. */
    public void onError(Exception e) {
        // Overwrites any earlier error, so error holds the last one passed. run never sets it.
        this.error = e;
    }

    /** Told of this step's outcome. */
    public static final class Callback {
        /**
         * The step whose outcome is reported. Its error stays null until onError is called.
         */
        public final SyncTask task;

        public Callback(SyncTask task) {
            this.task = task;
        }
    }
}
