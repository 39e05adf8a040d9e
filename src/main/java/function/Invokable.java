/*
 * Has a single abstract method, so a lambda can implement it; callers cast the Object it returns.
 */
package function;

/**
 * An action that runs and returns its result.
 */
public interface Invokable {
    Object invoke();
}
