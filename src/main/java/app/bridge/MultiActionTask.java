/*
 * Runnable holding four untyped slots and a mode, which it casts on run to the types that mode
 * needs. Mode 0 reports a finished media load through the owning fragment's event listener; every
 * other mode passes a File and two callbacks to an SDK routine.
 */
package app.bridge;

import android.util.Pair;

import java.io.File;

public final class MultiActionTask implements Runnable {

    public final int mode;
    public final Object owner;
    public final Object pair;
    public final Object request;
    /**
     * Slot meaning depends on mode: in mode 0, pair is a Pair of an Integer and a period id;
     * otherwise, it is a File.
     */
    public final Object source;

    public MultiActionTask(Object owner, Object pair, Object request, Object source, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.pair = pair;
        this.request = request;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                com.applovin.impl.sdk.d_2.b((com.applovin.impl.sdk.d_2) this.owner, (File) this.pair,
                        (com.applovin.impl.sdk.d_2.c_2) this.request, (com.applovin.impl.sdk.d_2.a_2) this.source);
                return;
            case 0:
                LoadingDialogFragment.EventForwarder owner = (LoadingDialogFragment.EventForwarder) this.owner;
                Pair pair = (Pair) this.pair;
                source.LoadInfo request = (source.LoadInfo) this.request;
                source.MediaLoadData source = (source.MediaLoadData) this.source;
                owner.fragment.eventListener.reportLoadFinished((Integer) pair.first, (source.MediaSource.MediaPeriodId) pair.second, request, source);
        }
    }
}
