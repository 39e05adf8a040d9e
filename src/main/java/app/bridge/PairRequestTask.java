/*
 * Runnable that reports a media load start through the owning fragment's event listener, taking
 * the integer and period id from the stored Pair.
 */
package app.bridge;

import android.util.Pair;

public final class PairRequestTask implements Runnable {
    public final LoadingDialogFragment.EventForwarder owner;
    public final Pair pair;
    public final source.LoadInfo request;
    public final source.MediaLoadData source;

    public PairRequestTask(LoadingDialogFragment.EventForwarder owner, Pair pair, source.LoadInfo request, source.MediaLoadData source) {
        this.owner = owner;
        this.pair = pair;
        this.request = request;
        this.source = source;
    }

    @Override
    public final void run() {
        // The Pair must hold an Integer first and a MediaPeriodId second, or the casts throw.
        owner.fragment.eventListener.reportLoadStarted((Integer) pair.first, (source.MediaSource.MediaPeriodId) pair.second, request, source);
    }
}
