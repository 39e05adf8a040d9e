/*
 * Holds only the Invoker callback type, which hands one value on.
 */
package dispatch;

/** Hands values to invokers; only the members the app's merged listeners use. */
public final class Dispatcher {
    /** Receives a value handed on by the dispatcher. */
    public interface Invoker {
        void invoke(Object obj);
    }
}
