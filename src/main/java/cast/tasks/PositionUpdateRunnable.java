/*
 * A Runnable that reads the presenter's view when it runs and, if there is one, sets that
 * ZoomView's Y scale to the stored position value.
 */
package cast.tasks;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import player2.ZoomView;

/**
 * Hands the view the play position the browser page reports, in seconds. It is posted to the presenter handler.
 */
public final class PositionUpdateRunnable implements Runnable {
    public final CastWebListener owner;
    public final float position;

    public PositionUpdateRunnable(CastWebListener owner, float position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        CastWebVideoPresenter owner = this.owner.presenter;
        ZoomView v = (ZoomView) owner.view;
        // With no view the update is dropped; it is not kept to apply later.
        if (v == null) {
            return;
        }
        v.setScaleY(this.position);
    }
}
