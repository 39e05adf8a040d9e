/*
 * Holds a single volatile field, so a set or cleared instance is seen by every thread.
 */
package app.debug;

/**
 * Set while the app runs with its debug support on; null otherwise.
 */
public final class DebugSupport {

    public static volatile DebugSupport instance;
}
