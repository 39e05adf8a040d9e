/*
 * Applies a stored speed as the horizontal scale of the cast presenter's ZoomView; if the view has
 * gone when it runs, nothing happens.
 */
package cast.tasks;

import player2.ZoomView;

public final class SetSpeedRunnable implements Runnable {
    public final CastWebListener owner;
    public final float speed;

    public SetSpeedRunnable(CastWebListener owner, float speed) {
        this.owner = owner;
        this.speed = speed;
    }

    @Override
    public final void run() {
        ZoomView v = (ZoomView) this.owner.presenter.view;
        if (v == null) {
            return;
        }
        v.setScaleX(this.speed);
    }
}
