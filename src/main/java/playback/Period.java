// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package playback;

/** A period of a media source that loads its samples. */
public interface Period {
    /** Told when the period wants to go on loading. */
    interface Callback {
        /**
         * Receives the period that asks to keep loading, so one callback can serve several
         * periods.
         */
        void onContinueLoading(Period period);
    }
}
