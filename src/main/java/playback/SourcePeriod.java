// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package playback;

/** A period of a progressive source: loads until it is released, and reports when it is prepared. */
public final class SourcePeriod implements Period {
    public Period.Callback callback;
    public boolean released;
    /**
     * Set at most once, by checkPrepared.
     */
    public boolean prepared;

    /** Marks the period prepared once, unless it was released before. */
    public final void checkPrepared() {
        // released is checked first, so a period released earlier never becomes prepared, and an
        // already prepared period is left as it is.
        if (released || prepared) {
            return;
        }
        prepared = true;
    }
}
