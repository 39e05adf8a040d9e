/*
 * One call, cancel, stops the transfer it is made on and returns nothing.
 */
package task;

/**
 * A running transfer that can be stopped.
 */
public interface Cancellable {
    void cancel();
}
