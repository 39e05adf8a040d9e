// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package dy;

import kx.e_2;

/** Listens to the video renderer. */
public interface w_2 {
    /** The renderer was disabled; the counters are final. */
    void k(e_2 counters);

    /** The renderer was enabled; the counters are updated while it runs. */
    void m(e_2 counters);

    /** Hands the renderer's events to a listener. */
    final class a_2 {
        /**
         * The listener the events go to; a_2 keeps it and adds no behaviour.
         */
        public final w_2 b;

        /**
         * Stored as given, null included, without checks.
         */
        public a_2(w_2 listener) {
            this.b = listener;
        }
    }
}
