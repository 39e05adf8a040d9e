/*
 * Runnable that forwards media data for the period in the stored Pair to the owning fragment's
 * event listener when run.
 */
package app.bridge;

import android.util.Pair;

public final class PairSeekTask implements Runnable {
    public final LoadingDialogFragment.EventForwarder owner;
    public final Pair pair;
    public final source.MediaLoadData source;

    public PairSeekTask(LoadingDialogFragment.EventForwarder owner, Pair pair, source.MediaLoadData source) {
        this.owner = owner;
        this.pair = pair;
        this.source = source;
    }

    @Override
    public final void run() {
        // The casts expect an Integer first and a period id second.
        owner.fragment.eventListener.reportMediaData((Integer) pair.first, (source.MediaSource.MediaPeriodId) pair.second, source);
    }
}
