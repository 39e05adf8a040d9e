/*
 * A single method, execute, that a runnable calls when the deferred work is due.
 */
package tasks;

/**
 * A piece of work handed to a runnable to be done later.
 */
public interface ScheduledTask {
    void execute();
}
