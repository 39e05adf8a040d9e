/*
 * Applies a stored volume as the vertical scale of the cast presenter's ZoomView; if the view has
 * gone when it runs, nothing happens.
 */
package cast.tasks;

import player2.ZoomView;

public final class SetVolumeRunnable implements Runnable {
    public final CastWebListener owner;
    public final float volume;

    public SetVolumeRunnable(CastWebListener owner, float volume) {
        this.owner = owner;
        this.volume = volume;
    }

    @Override
    public final void run() {
        ZoomView v = (ZoomView) this.owner.presenter.view;
        if (v == null) {
            return;
        }
        v.setScaleY(this.volume);
    }
}
