// Part of the media player library that the app merged into itself (its own build is not in the
// tree): only the members the app's merged runnables call.
package playback;

import java.util.concurrent.CopyOnWriteArrayList;

/** A playback engine's listeners, and the relay its parts report events through. */
public final class PlaybackEngine {
    /** Told of a playback error. */
    public interface ErrorListener {
        void onPlayerError(Exception error);
    }

    /** The engine's listeners; an error goes to each of them. */
    public static final class ListenerSet {
        /**
         * A copy-on-write list, so listeners can be added or removed while notifyError loops. Each
         * loop sees the list as it was when the loop began.
         */
        public final CopyOnWriteArrayList<ErrorListener> listeners = new CopyOnWriteArrayList<>();

        /**
         * Listeners are called in insertion order on the caller's thread, and one that throws
         * stops the rest from being called.
         */
        public final void notifyError(Exception error) {
            for (ErrorListener listener : listeners) {
                listener.onPlayerError(error);
            }
        }
    }

    /** Hands the events of the engine's parts to the engine. */
    public static final class EventRelay {
        /**
         * The engine that events are relayed to, passed in explicitly at construction.
         */
        public final PlaybackEngine outer;

        public EventRelay(PlaybackEngine outer) {
            this.outer = outer;
        }
    }

    /**
     * Created along with the engine and never replaced.
     */
    public final ListenerSet listeners = new ListenerSet();
}
