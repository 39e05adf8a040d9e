/*
 * Applies a stored integer as the volume of the image presenter's VolumeView, reached through an
 * ImageStateNotifier.
 */
package cast.tasks;

import com.welvelix.thvideoplayer.ui.presenter.ImageStateNotifier;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import player2.VolumeView;

public final class PresenterIndexRunnable implements Runnable {
    public final ImageStateNotifier owner;
    public final int index;

    public PresenterIndexRunnable(ImageStateNotifier owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        VolumeView v = (VolumeView) this.owner.presenter.view;
        // The view is read at run time; if it has gone, the index is discarded.
        if (v == null) {
            return;
        }
        v.setVolume(this.index);
    }
}
