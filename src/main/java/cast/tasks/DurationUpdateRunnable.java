/*
 * A Runnable that reads the presenter's view when it runs and, if there is one, sets that
 * ZoomView's X scale to the stored duration value.
 */
package cast.tasks;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import player2.ZoomView;

/**
 * Hands the view the media duration the browser page reports, in seconds. It is posted to the presenter handler.
 */
public final class DurationUpdateRunnable implements Runnable {
    public final CastWebListener owner;
    public final float duration;

    public DurationUpdateRunnable(CastWebListener owner, float duration) {
        this.owner = owner;
        this.duration = duration;
    }

    @Override
    public final void run() {
        CastWebVideoPresenter owner = this.owner.presenter;
        ZoomView v = (ZoomView) owner.view;
        // With no view the update is dropped; it is not kept to apply later.
        if (v == null) {
            return;
        }
        v.setScaleX(this.duration);
    }
}
