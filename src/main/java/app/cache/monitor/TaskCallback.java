/*
 * Declares a no-argument callback that signals a task has completed.
 */
package app.cache.monitor;

public interface TaskCallback {
    void onComplete();
}
