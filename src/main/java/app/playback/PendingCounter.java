// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package app.playback;

/** Counts the posted tasks that have not run yet. */
public final class PendingCounter {
    /**
     * A plain field with no locking; it holds whatever callers add and subtract.
     */
    public int pendingCount;
}
