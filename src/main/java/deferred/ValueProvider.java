/*
 * get returns the value untyped, so callers cast it.
 */
package deferred;

/**
 * Hands out a value that became available.
 */
public interface ValueProvider {
    Object get();
}
