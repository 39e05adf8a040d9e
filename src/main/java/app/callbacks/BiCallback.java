/*
 * A two-argument function that returns an untyped result.
 */
package app.callbacks;

/**
 * A callback of two values that answers a result.
 */
public interface BiCallback {
    Object invoke(Object first, Object second);
}
