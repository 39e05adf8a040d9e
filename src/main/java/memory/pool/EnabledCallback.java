/*
 * A one-method contract; what release does is left entirely to the implementer.
 */
package memory.pool;

/**
 * A pooled key: release hands it back to the pool it came from once a map no longer needs it.
 */
public interface EnabledCallback {

    void release();
}
