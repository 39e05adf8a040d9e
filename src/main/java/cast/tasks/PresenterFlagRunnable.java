/*
 * Applies a stored boolean as the muted state of the image presenter's VolumeView, reached through
 * an ImageStateNotifier.
 */
package cast.tasks;

import com.welvelix.thvideoplayer.ui.presenter.ImageStateNotifier;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import player2.VolumeView;

public final class PresenterFlagRunnable implements Runnable {
    public final ImageStateNotifier owner;
    public final boolean flag;

    public PresenterFlagRunnable(ImageStateNotifier owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        VolumeView v = (VolumeView) this.owner.presenter.view;
        // The view is read when run executes, so a view cleared after posting turns this into a
        // no-op.
        if (v == null) {
            return;
        }
        v.setMuted(this.flag);
    }
}
