/*
 * Carries slideshow play/pause reports back to a CastImagePresenter. notifyState posts a
 * PresenterFlagRunnable holding the flag onto the presenter's main-looper handler, so callers on
 * any thread reach it on the main thread, and onDetached's clearing of that handler drops pending
 * reports.
 */
package com.welvelix.thvideoplayer.ui.presenter;

import cast.tasks.PresenterFlagRunnable;

public final class ImageStateNotifier {

    public final CastImagePresenter presenter;

    public ImageStateNotifier(final CastImagePresenter presenter) {
        this.presenter = presenter;
    }

    public final void notifyState(final boolean playing) {
        this.presenter.mainHandler2.post(new PresenterFlagRunnable(this, playing));
    }

}
