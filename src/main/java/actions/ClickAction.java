/*
 * A generic one-method contract: invoke performs the work and returns its result of type R.
 */
package actions;

/**
 * An action that runs and returns its result.
 */
public interface ClickAction<R> {
    R invoke();
}
