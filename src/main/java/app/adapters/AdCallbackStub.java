/*
 * A Consumer of a Boolean outcome that only writes a debug line through CastImagePresenter's
 * logger. A null value prints as "null".
 */
package app.adapters;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import videoplayer.api.Consumer2;

/**
 * Told whether stopping the image cast worked; only logged, as nothing waits for it.
 */
public final class AdCallbackStub implements Consumer2<Boolean> {
    @Override
    public void accept(Boolean stopped) {
        CastImagePresenter.LOG.debug("Stop image cast: " + stopped);
    }
}
