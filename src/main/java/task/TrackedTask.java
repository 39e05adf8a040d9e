/*
 * Lets a holder poll the work with isRunning and stop it with cancel.
 */
package task;

/**
 * Background work that TaskRegistry keeps while it runs, so that a progress dialog can follow and
 * cancel it.
 */
public interface TrackedTask {
    /**
     * Polled to learn whether the work is still going.
     */
    boolean isRunning();

    /** AsyncTask's cancel: true when the task was cancelled. */
    boolean cancel(boolean mayInterruptIfRunning);
}
