/*
 * Declares a no-argument callback that signals a task has failed.
 */
package app.cache.monitor;

public interface TaskListener {
    void onFailure();
}
