package app.bridge;

import android.util.Pair;

public final class PairSeekTask implements Runnable {
    public final LoadingDialogFragment.EventForwarder owner;
    public final Pair pair;
    public final l5.MediaData source;

    public PairSeekTask(LoadingDialogFragment.EventForwarder owner, Pair pair, l5.MediaData source) {
        this.owner = owner;
        this.pair = pair;
        this.source = source;
    }

    @Override
    public final void run() {
        // The pair is unpacked only at run time. Its first must be an Integer and its second a
        // MediaPeriodId.
        owner.fragment.eventListener.reportMediaData((Integer) pair.first, (l5.MediaSources.MediaPeriodId) pair.second, source);
    }
}
