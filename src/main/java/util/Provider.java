/*
 * A single-method interface, so a lambda can supply each value.
 */
package util;

/**
 * Makes a new value each time it is asked.
 */
public interface Provider<T> {
    T get();
}
