/*
 * Holds only Consumer2, an interface that applies one call to one listener object.
 */
package callbacks;

/**
 * A list of callbacks told in turn.
 */
public final class CallbackList {

    /** Applies a call to one callback. */
    public interface Consumer2 {
        void invoke(Object listener);
    }
}
