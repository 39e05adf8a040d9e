// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package sync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A sync session whose steps run one after another on its queue. */
public final class SyncSession {
    /**
     * Each session creates its own queue, and so its own worker thread.
     */
    public final Queue queue = new Queue();

    /** Runs the tasks given to it one at a time, in order. */
    public static final class Queue {
        /**
         * One thread runs the tasks in the order they were submitted, each starting after the
         * previous one ends. A task that throws does not stop later ones.
         */
        public final ExecutorService executor = Executors.newSingleThreadExecutor();

        public final void enqueue(Runnable task) {
            executor.execute(task);
        }
    }
}
