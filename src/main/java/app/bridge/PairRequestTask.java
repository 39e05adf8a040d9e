package app.bridge;

import android.util.Pair;

/**
 * The owner.fragment.eventListener chain is read only when run executes, not when the task is
 * built.
 */
public final class PairRequestTask implements Runnable {
    public final LoadingDialogFragment.EventForwarder owner;
    public final Pair pair;
    public final l5.LoadInfo request;
    public final l5.MediaData source;

    public PairRequestTask(LoadingDialogFragment.EventForwarder owner, Pair pair, l5.LoadInfo request, l5.MediaData source) {
        this.owner = owner;
        this.pair = pair;
        this.request = request;
        this.source = source;
    }

    @Override
    public final void run() {
        // Both halves of the pair are cast when run executes, so first must be an Integer and
        // second a MediaPeriodId.
        owner.fragment.eventListener.reportLoadStarted((Integer) pair.first, (l5.MediaSources.MediaPeriodId) pair.second, request, source);
    }
}
