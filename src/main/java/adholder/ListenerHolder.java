/*
 * Wraps one listener so the code that owns an ad can later tell it, through dispatch, that a
 * pending event is due.
 */
package adholder;

/**
 * Holds the listener an ad's events are handed to.
 */
public final class ListenerHolder {
    public final Listener listener;

    public ListenerHolder(Listener listener) {
        this.listener = listener;
    }

    /** Told that the pending event is due. */
    public interface Listener {
        void dispatch();
    }
}
